/*
 * Implemented by callers and carried by the Ok, Confirm and Choice click listeners, which pass it
 * along with its dialog to BalanceDialog.
 */
package com.taldatra.ssqjhssds.view.dialog;

import android.app.AlertDialog;

public interface DialogCallback {
    /**
     * 按钮点击事件回调
     *
     * @param dialog 按钮所在的dialog
     */
    void onDialogAction(AlertDialog dialog);
}
