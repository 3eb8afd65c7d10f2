/*
 * Passed along with its dialog into the Ok, Confirm and Choice dismiss listeners, which hand both
 * to BalanceDialog.
 */
package com.taldatra.ssqjhssds.view.dialog;

import android.app.AlertDialog;

public interface DialogCancelListener {
    /**
     * Dialog被消隐的事件回调
     *
     * @param dialog 被消隐的dialog
     */
    void onDialogDismiss(AlertDialog dialog);
}
