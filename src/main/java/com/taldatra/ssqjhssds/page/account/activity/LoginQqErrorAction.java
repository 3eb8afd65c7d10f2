/*
 * Binds one LoginActivity and forwards an RxJava error to handleQqError, apart from the
 * onLoginError, onBindError and onThirdLoginError handlers.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class LoginQqErrorAction implements Action1 {
    private final LoginActivity activity;

    private LoginQqErrorAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginQqErrorAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast is checked only at runtime.
        this.activity.handleQqError((Throwable) obj);
    }
}
