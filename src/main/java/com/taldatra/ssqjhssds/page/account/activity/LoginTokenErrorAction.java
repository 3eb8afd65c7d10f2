/*
 * Despite its class name, it forwards an RxJava error to onBindError on the bound LoginActivity.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class LoginTokenErrorAction implements Action1 {
    private final LoginActivity activity;

    private LoginTokenErrorAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginTokenErrorAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-Throwable value fails this cast at runtime.
        this.activity.onBindError((Throwable) obj);
    }
}
