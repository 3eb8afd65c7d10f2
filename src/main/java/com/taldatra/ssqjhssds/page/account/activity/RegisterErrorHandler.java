/*
 * Adapts an Rx Action1 to RegisterActivity.onCodeFailure, casting the raw argument to Throwable;
 * the verification code request uses it as its error callback.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class RegisterErrorHandler implements Action1 {

    private final RegisterActivity activity;

    private RegisterErrorHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterErrorHandler(activity);
    }

    @Override
    public void call(Object o) {
        activity.onCodeFailure((Throwable) o);
    }
}
