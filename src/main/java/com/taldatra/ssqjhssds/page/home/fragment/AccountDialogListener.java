/*
 * Dialog callback tied to one AccountFragment: when the dialog action fires, it passes the dialog
 * to that fragment's onLogoutConfirmed.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.app.AlertDialog;

import com.taldatra.ssqjhssds.view.dialog.DialogCallback;

final class AccountDialogListener implements DialogCallback {

    private final AccountFragment accountFragment;

    private AccountDialogListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    /**
     * Builds a new instance on each call, so each fragment gets a callback bound to itself.
     */
    public static  DialogCallback create(AccountFragment accountFragment) {
        return new AccountDialogListener(accountFragment);
    }


    @Override
    public void onDialogAction(AlertDialog dialog) {
        accountFragment.onLogoutConfirmed(dialog);
    }
}
