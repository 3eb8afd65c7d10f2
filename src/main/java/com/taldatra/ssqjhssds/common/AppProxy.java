/*
 * Process-wide holder for shared objects, reached through one eagerly created instance. setContext
 * must run first, because the AppConfig is built from the Context and the REST client is built
 * from that config's host URL. The config, the API service and the event bus are each created on
 * first request and reused after that.
 */
package com.taldatra.ssqjhssds.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldatra.ssqjhssds.http.RestClientFactory;
import com.taldatra.ssqjhssds.http.ServiceCreator;
import com.squareup.otto.Bus;

public class AppProxy {

    private static AppProxy instance = new AppProxy();
    private MainThreadBus bus;
    private Context context;
    private AppConfig config;
    private ServiceCreator apiService;

    public static AppProxy getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AppConfig getConfig() {
        if (config == null) {
            config = new AppConfig(getContext());
        }
        return config;
    }

    public ServiceCreator getApiService() {
        if (apiService == null) {
            // The host URL is read only here, once, so a later change to the manual override does
            // not reach the cached service.
            apiService = RestClientFactory.create(false, getInstance().getConfig().getApiHostUrl());
        }
        return apiService;
    }

    public Bus getBus() {
        if (bus == null) {
            bus = new MainThreadBus();
        }
        return bus;
    }

    /**
     * Lets any thread post. Events posted from the main thread go out at once, and events from
     * other threads are queued on a main-looper Handler, so subscribers run on the main thread.
     */
    public class MainThreadBus extends Bus {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadBus.super.post(event);
                    }
                });
            }
        }
    }
}
