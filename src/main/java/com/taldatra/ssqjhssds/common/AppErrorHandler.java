/*
 * Hooks into RxJava's global error handling. handleError sorts each error into Retrofit or
 * BaseException errors, wrapping anything else in an RxJavaException, and then hands the exception
 * it received to the default handler. install registers this class through a system property.
 */
package com.taldatra.ssqjhssds.common;

import com.taldatra.ssqjhssds.exception.BaseException;
import com.taldatra.ssqjhssds.exception.RxJavaException;

import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;

public class AppErrorHandler extends RxJavaErrorHandler {

    private static final String TAG = AppErrorHandler.class.getSimpleName();

    @Override
    public void handleError(Throwable exception) {
        Throwable e = null;
        if (exception instanceof RetrofitError || exception instanceof BaseException) {
            e = exception;
        } else {
            e = new RxJavaException(exception.getMessage(), exception);

        }

        if (e instanceof BaseException) {

        }

        super.handleError(exception);
    }

    public static void install() {
        // RxJava 1 creates the named class by reflection the first time it looks up its error
        // handler, so this property has to be set before then.
        System.setProperty("rxjava.plugin.RxJavaErrorHandler.implementation",
                AppErrorHandler.class.getName());
    }

}
