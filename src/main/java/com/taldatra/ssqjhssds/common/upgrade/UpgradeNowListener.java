/*
 * Singleton dialog action that holds no state and forwards to
 * UpgradeDialogHandler.onUpgradeNowClicked, which starts the upgrade service from UpgradeChecker's
 * stored result.
 */
package com.taldatra.ssqjhssds.common.upgrade;

import android.app.AlertDialog;

import com.taldatra.ssqjhssds.view.dialog.DialogCallback;

final class UpgradeNowListener implements DialogCallback {
    private static final UpgradeNowListener instance = new UpgradeNowListener();
    private UpgradeNowListener(){}
    public static DialogCallback getInstance(){
        return instance;
    }
    @Override
    public void onDialogAction(AlertDialog dialog) {
        UpgradeDialogHandler.onUpgradeNowClicked(dialog);
    }
}
