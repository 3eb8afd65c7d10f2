/*
 * Sends an RxJava error to onLoginError on the bound LoginActivity, the same target
 * LoginGeneralErrorAction calls, so both factories behave identically.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class LoginFailureAction implements Action1 {
    private final LoginActivity activity;

    private LoginFailureAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginFailureAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable throws ClassCastException.
        this.activity.onLoginError((Throwable) obj);
    }
}
