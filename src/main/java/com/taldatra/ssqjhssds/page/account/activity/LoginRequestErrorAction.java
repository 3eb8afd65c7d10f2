/*
 * Despite its class name, it forwards an RxJava error to onThirdLoginError on the bound
 * LoginActivity.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class LoginRequestErrorAction implements Action1 {
    private final LoginActivity activity;

    private LoginRequestErrorAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginRequestErrorAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-Throwable value throws ClassCastException.
        this.activity.onThirdLoginError((Throwable) obj);
    }
}
