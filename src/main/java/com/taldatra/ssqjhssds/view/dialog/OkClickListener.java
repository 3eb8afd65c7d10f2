/*
 * Click listener for the single button of an OK dialog. Unlike the Confirm and Choice listeners,
 * it carries no boolean: it stores only the AlertDialog and the DialogCallback and forwards them,
 * with the clicked view, to BalanceDialog.onOkClick.
 */
package com.taldatra.ssqjhssds.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class OkClickListener implements View.OnClickListener {
  private final AlertDialog dialog;
  private final DialogCallback callback;

  private OkClickListener(AlertDialog dialog, DialogCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }

  public static View.OnClickListener create(AlertDialog dialog, DialogCallback callback) {
    return new OkClickListener(dialog, callback);
  }

  @Override public void onClick(View view) {
    BalanceDialog.onOkClick(dialog, callback, view);
  }
}
