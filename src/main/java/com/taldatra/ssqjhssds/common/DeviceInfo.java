/*
 * Caches app and device facts in static fields for the rest of the app. init reads the package
 * name and version and sets the channel in AppConfig, then reads the telephony identifiers and
 * phone number, and finally records the screen metrics. The first two blocks each swallow their
 * own exceptions, so a failure in one leaves the other's values in place. initDisplayMetrics is
 * public and also clears cacheKey.
 */
package com.taldatra.ssqjhssds.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.taldatra.ssqjhssds.CaipiaoApplication;
import com.taldatra.ssqjhssds.util.ChannelUtil;

public class DeviceInfo {

    public static String versionName;
    public static int versionCode;
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int densityDpi;

    public static String packageName;

    /**
     * Stored without a +86 prefix; stays empty when the line number is empty or unreadable.
     */
    private static String phoneNumber = "";

    public static String deviceId = "";

    public static String subscriberId = "";

    private static String cacheKey;

    public static void init(Context context) {
        try {
            packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

            // Inside the first try, so if reading the package info fails, the channel is not set
            // and AppConfig keeps its default.
            AppConfig.setChannel(ChannelUtil.getChannel(CaipiaoApplication.instance));
        } catch (Exception e) {
            // Only versionName gets a fallback; versionCode stays 0, and packageName keeps
            // whatever was set before the failure.
            versionName = "undefined";
        }


        // Telephony reads can throw, for example a SecurityException without phone-state
        // permission; any exception skips the rest of this block and leaves the earlier values.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String deviceNumber = tm.getLine1Number();

            deviceId = tm.getDeviceId();

            subscriberId = tm.getSubscriberId();

            // Example: "+8612345" becomes "12345"; a non-empty number without that prefix is kept
            // as read.
            if (!TextUtils.isEmpty(deviceNumber) && deviceNumber.startsWith("+86")) {
                phoneNumber = deviceNumber.substring(3);
            } else if (!TextUtils.isEmpty(deviceNumber)) {
                phoneNumber = deviceNumber;
            }

            // A null or empty read becomes an empty string here.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "";
            }

            if (TextUtils.isEmpty(subscriberId)) {
                subscriberId = "";
            }


        } catch (Exception e) {

        }

        // Runs outside both try blocks, so an exception here propagates to the caller of init.
        DeviceInfo.initDisplayMetrics(context);
    }

    public static void initDisplayMetrics(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();

        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        density = metric.density;
        densityDpi = metric.densityDpi;

        cacheKey = null;


    }

}
