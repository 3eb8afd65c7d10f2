/*
 * Click listener for the right button of a confirm dialog. It stores a boolean, the AlertDialog
 * and a DialogCallback, and forwards them unchanged and in the same order, together with the
 * clicked view, to BalanceDialog.onConfirmRightClick. create is the only way to build it.
 */
package com.taldatra.ssqjhssds.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmRightClickListener implements View.OnClickListener {
  private final boolean flag;
  private final AlertDialog dialog;
  private final DialogCallback callback;

  private ConfirmRightClickListener(boolean flag, AlertDialog dialog, DialogCallback callback) {
    this.flag = flag;
    this.dialog = dialog;
    this.callback = callback;
  }

  public static View.OnClickListener create(boolean flag, AlertDialog dialog,
      DialogCallback callback) {
    return new ConfirmRightClickListener(flag, dialog, callback);
  }

  @Override public void onClick(View view) {
    BalanceDialog.onConfirmRightClick(flag, dialog, callback, view);
  }
}
