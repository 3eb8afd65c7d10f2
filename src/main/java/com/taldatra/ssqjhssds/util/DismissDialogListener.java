/*
 * Stateless dialog callback shared as a single instance. Its action forwards to
 * CallUtil.dismissDialog, whose body is empty, so invoking it changes nothing.
 */
package com.taldatra.ssqjhssds.util;

import android.app.AlertDialog;

import com.taldatra.ssqjhssds.view.dialog.DialogCallback;

final class DismissDialogListener implements DialogCallback {
    private static final DismissDialogListener instance = new DismissDialogListener();

    private DismissDialogListener() {
        // Hidden constructor
    }

    public static DialogCallback getInstance() {
        return instance;
    }

    @Override
    public void onDialogAction(AlertDialog dialog) {
        CallUtil.dismissDialog(dialog);
    }
}
