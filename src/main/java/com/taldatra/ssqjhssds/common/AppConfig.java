/*
 * Holds app-wide settings: a distribution channel kept in a static field, third-party app ids read
 * from string resources, and the API host URL. An instance needs a Context, which getApiHostUrl
 * uses to fall back to the api_host_url resource when no manual host override is cached.
 */
package com.taldatra.ssqjhssds.common;

import android.content.Context;
import android.text.TextUtils;

import com.taldatra.ssqjhssds.CaipiaoApplication;
import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.cache.ConfigCache;

import java.io.Serializable;

public class AppConfig {
    /**
     * Stays "ZHHD" until setChannel receives a non-empty value.
     */
    private static String channel = "ZHHD";

    /**
     * Read when the class loads, so CaipiaoApplication.instance must already be set before
     * AppConfig is first touched.
     */
    public static final  String wxAppId = CaipiaoApplication.instance.getString(R.string.wx_appid);
    public static final String wxAppSecret = CaipiaoApplication.instance.getString(R.string.wx_appsecret);

    public static final String qqAppId = CaipiaoApplication.instance.getString(R.string.qq_appid);

    private Context context;

    public AppConfig(Context context) {
        this.context = context;
    }
    public String getApiHostUrl() {
        HostManualConfigCache hostManualConfig = ConfigCache.defaultConfig(HostManualConfigCache.class);
        assert hostManualConfig != null;
        // A non-empty magicApiHostUrl wins; when it is null or "", the resource value is returned.
        return !TextUtils.isEmpty(hostManualConfig.magicApiHostUrl) ?
                hostManualConfig.magicApiHostUrl :
                context.getResources().getString(R.string.api_host_url);
    }

    public static void setChannel(String ch) {
        if (!TextUtils.isEmpty(ch))
            channel = ch;
    }

    public static String getChannel() {
        return channel;
    }
    /**
     * Manual host overrides loaded through ConfigCache.defaultConfig; getApiHostUrl reads
     * magicApiHostUrl from it.
     */
    public static class HostManualConfigCache implements Serializable {
        public String commonApiHostUrl;
        public String magicApiHostUrl;
        public String collectApiHostUrl;
        public String eventApiHostUrl;
    }

}
