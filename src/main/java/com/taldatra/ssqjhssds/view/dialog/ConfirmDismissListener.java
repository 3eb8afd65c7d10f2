/*
 * Binds a DialogCancelListener to the AlertDialog it belongs to. When that dialog is dismissed,
 * BalanceDialog.onConfirmDialogDismiss receives both, plus the DialogInterface passed in by the
 * framework. This class holds no logic of its own, and create is the only way to build it.
 */
package com.taldatra.ssqjhssds.view.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnDismissListener {
  private final DialogCancelListener callback;
  private final AlertDialog dialog;

  private ConfirmDismissListener(DialogCancelListener callback, AlertDialog dialog) {
    this.callback = callback;
    this.dialog = dialog;
  }

  public static DialogInterface.OnDismissListener create(DialogCancelListener callback,
      AlertDialog dialog) {
    return new ConfirmDismissListener(callback, dialog);
  }

  @Override public void onDismiss(DialogInterface dialogInterface) {
      BalanceDialog.onConfirmDialogDismiss(callback, dialog, dialogInterface);
  }
}
