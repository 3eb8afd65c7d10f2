package com.taldatra.ssqjhssds.common;

import android.text.TextUtils;

import com.taldatra.ssqjhssds.CaipiaoApplication;
import com.taldatra.ssqjhssds.R;

public class AppConfig2 {
    /**
     * The default stays unless setChannel receives a non-empty value; null and "" are ignored.
     */
    private static String channel = "ZHHD";

    /**
     * Read when the class loads, so CaipiaoApplication.instance must already be set before
     * AppConfig2 is first touched.
     */
    public static final  String wxAppId = CaipiaoApplication.instance.getString(R.string.wx_appid);
    public static final String wxAppSecret = CaipiaoApplication.instance.getString(R.string.wx_appsecret);

    public static final String qqAppId = CaipiaoApplication.instance.getString(R.string.qq_appid);

    public static void setChannel(String ch) {
        if (!TextUtils.isEmpty(ch))
            channel = ch;
    }

    public static String getChannel() {
        return channel;
    }
}
