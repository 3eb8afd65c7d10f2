/*
 * Starts the process: the static instance and context are filled before anything else, because
 * ConfigCache reads CaipiaoApplication.context. Then the error handlers are installed and the
 * shared singletons start, with the lottery cache load last.
 */
package com.taldatra.ssqjhssds;

import android.app.Application;
import android.content.Context;

import com.taldatra.ssqjhssds.common.AppErrorHandler;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.common.cache.LotteryCache;

public class CaipiaoApplication extends Application {

    public static CaipiaoApplication instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: AppConfig reads its resource values through instance when it loads.
        instance = this;
        context = getApplicationContext();
        AppErrorHandler.install();
        CrashHandler.getInstance().init(this);
        AppProxy.getInstance().setContext(this);
        DeviceInfo.init(this);
        LotteryCache.getInstance().load();
    }
}
