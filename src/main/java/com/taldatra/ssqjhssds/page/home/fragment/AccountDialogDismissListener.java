/*
 * Stateless dialog callback shared by all callers: when the dialog action fires, it passes the
 * dialog to AccountFragment's static dismissDialog.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.app.AlertDialog;

import com.taldatra.ssqjhssds.view.dialog.DialogCallback;

final class AccountDialogDismissListener implements DialogCallback {

    /**
     * One instance serves every caller because the callback keeps no per-use state.
     */
    private final static AccountDialogDismissListener INSTANCE = new AccountDialogDismissListener();

    private AccountDialogDismissListener()  { }

    public static DialogCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onDialogAction(AlertDialog dialog) {
        AccountFragment.dismissDialog(dialog);
    }
}
