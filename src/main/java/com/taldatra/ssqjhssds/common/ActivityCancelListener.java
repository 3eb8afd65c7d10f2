/*
 * Wraps a BaseActivity as a dialog cancel listener, so cancelling the dialog calls the activity's
 * onLoadingDismissed with that dialog; instances come only from the static create method.
 */
package com.taldatra.ssqjhssds.common;

import android.content.DialogInterface;

/**
 * Forwards a dialog cancel to the owning activity.
 */
final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    private final BaseActivity activity;

    private ActivityCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnCancelListener create(BaseActivity activity) {
        return new ActivityCancelListener(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onLoadingDismissed(dialog);
    }
}
