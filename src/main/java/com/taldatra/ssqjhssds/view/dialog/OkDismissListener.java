/*
 * Binds a DialogCancelListener to the AlertDialog it belongs to. When that dialog is dismissed,
 * BalanceDialog.onOkDialogDismiss receives both, plus the DialogInterface passed in by the
 * framework. This class holds no logic of its own, and create is the only way to build it.
 */
package com.taldatra.ssqjhssds.view.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class OkDismissListener implements DialogInterface.OnDismissListener {
  private final DialogCancelListener callback;
  private final AlertDialog dialog;

  private OkDismissListener(DialogCancelListener callback, AlertDialog dialog) {
    this.callback = callback;
    this.dialog = dialog;
  }

  public static DialogInterface.OnDismissListener create(DialogCancelListener callback,
      AlertDialog dialog) {
    return new OkDismissListener(callback, dialog);
  }

  @Override public void onDismiss(DialogInterface dialogInterface) {
      BalanceDialog.onOkDialogDismiss(callback, dialog, dialogInterface);
  }
}
