/*
 * Singleton dialog dismiss handler that holds no state and passes the dialog to
 * UpgradeDialogHandler.onExitClicked, which ends the process.
 */
package com.taldatra.ssqjhssds.common.upgrade;

import android.app.AlertDialog;

import com.taldatra.ssqjhssds.view.dialog.DialogCancelListener;

final class ExitAppListener implements DialogCancelListener {
    private static final ExitAppListener instance = new ExitAppListener();
    private ExitAppListener(){}
    public static DialogCancelListener getInstance(){
        return instance;
    }
    @Override
    public void onDialogDismiss(AlertDialog dialog) {
        UpgradeDialogHandler.onExitClicked(dialog);
    }
}
