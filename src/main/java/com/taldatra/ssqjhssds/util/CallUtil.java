/*
 * Reads the hotline number from string resources and shows a BalanceDialog to confirm the call.
 * The confirm callback dials the number with an ACTION_CALL intent, while the dismiss callback
 * does nothing.
 */
package com.taldatra.ssqjhssds.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.view.dialog.BalanceDialog;

public class CallUtil {
    /**
     * 拨打客服电话
     */
    public static void callHotline(Context mContext) {
        String phone = mContext.getResources().getString(R.string.hot_line);
        showCallConfirm(mContext, phone);
    }

    /**
     * 电话确认对话框
     */
    public static void showCallConfirm(Context context, String phone) {
        // CallDialogListener carries the same number passed here, so confirming dials exactly this
        // phone; DismissDialogListener is one shared instance with no action.
        BalanceDialog.show(context, false, "", phone, "",
                "", CallDialogListener.create(context, phone),
                DismissDialogListener.getInstance(),
                null);
    }

    static void callFromDialog(Context context, String phone, AlertDialog dialog) {
        // 拨打电话
        dial(context, phone);
    }

    static void dismissDialog(AlertDialog dialog) {
        // Nothing to do.
    }

    /**
     * action: action对应的intent资源
     * data: data相应的Url资源
     */
    public static void dial(Context context, String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
        // CALL_PHONE permission granted. For example, phone "12345" becomes the URI tel:12345.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
