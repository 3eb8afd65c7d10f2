/*
 * Dialog callback that holds a context and a phone number. When the dialog action fires, it passes
 * both to CallUtil.callFromDialog, which dials the number.
 */
package com.taldatra.ssqjhssds.util;

import android.app.AlertDialog;
import android.content.Context;

import com.taldatra.ssqjhssds.view.dialog.DialogCallback;

final class CallDialogListener implements DialogCallback {
    private final Context context;
    private final String phone;

    private CallDialogListener(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    public static DialogCallback create(Context context, String phone) {
        return new CallDialogListener(context, phone);
    }

    @Override
    public void onDialogAction(AlertDialog dialog) {
        CallUtil.callFromDialog(context, phone, dialog);
    }
}
