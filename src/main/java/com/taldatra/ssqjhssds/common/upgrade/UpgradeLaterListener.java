/*
 * Singleton dialog action that holds no state and forwards to
 * UpgradeDialogHandler.onUpgradeLaterClicked, which asks UpgradeChecker to start the upgrade
 * service with its stored result.
 */
package com.taldatra.ssqjhssds.common.upgrade;

import android.app.AlertDialog;

import com.taldatra.ssqjhssds.view.dialog.DialogCallback;

final class UpgradeLaterListener implements DialogCallback {
    private static final UpgradeLaterListener instance = new UpgradeLaterListener();
    private UpgradeLaterListener(){}
    public static DialogCallback getInstance(){
        return instance;
    }
    @Override
    public void onDialogAction(AlertDialog dialog) {
        UpgradeDialogHandler.onUpgradeLaterClicked(dialog);
    }
}
