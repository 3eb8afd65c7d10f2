/*
 * Click listener for the left button of a choice dialog. It stores a boolean, the AlertDialog and
 * a DialogCallback, and forwards them unchanged and in the same order, together with the clicked
 * view, to BalanceDialog.onChoiceLeftClick. create is the only way to build it.
 */
package com.taldatra.ssqjhssds.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class ChoiceLeftClickListener implements View.OnClickListener {
  private final boolean flag;
  private final AlertDialog dialog;
  private final DialogCallback callback;

  private ChoiceLeftClickListener(boolean flag, AlertDialog dialog, DialogCallback callback) {
    this.flag = flag;
    this.dialog = dialog;
    this.callback = callback;
  }

  public static View.OnClickListener create(boolean flag, AlertDialog dialog,
      DialogCallback callback) {
    return new ChoiceLeftClickListener(flag, dialog, callback);
  }

  @Override public void onClick(View view) {
    BalanceDialog.onChoiceLeftClick(flag, dialog, callback, view);
  }
}
