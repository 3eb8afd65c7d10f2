/*
 * Short toasts with fixed placement. showCenterToast moves the centred toast 200 pixels up, and
 * showBottomToast lifts the bottom toast 300 pixels above the bottom edge.
 */
package com.taldatra.ssqjhssds.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * 控制Toast消息提现框中显示的位置
     */
    public static void showCenterToast(Context mContext, String msg) {
        Toast st = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        st.setGravity(Gravity.CENTER, 0, -200);
        st.show();
    }

    public static void showBottomToast(Context mContext, String msg) {
        Toast st = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        st.setGravity(Gravity.BOTTOM, 0, 300);
        st.show();
    }

}
