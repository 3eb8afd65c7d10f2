/*
 * Forwards a dialog's confirm action to the owning AboutUsActivity's onLogoutConfirmed, passing
 * the dialog along; instances come only from the static create factory, because the constructor is
 * private.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.app.AlertDialog;

import com.taldatra.ssqjhssds.view.dialog.DialogCallback;

final class AboutUsDialogListener implements DialogCallback {

    private final AboutUsActivity activity;

    private AboutUsDialogListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    public static DialogCallback create(AboutUsActivity activity) {
        return new AboutUsDialogListener(activity);
    }

    @Override
    public void onDialogAction(AlertDialog dialog) {
        activity.onLogoutConfirmed(dialog);
    }
    
}
