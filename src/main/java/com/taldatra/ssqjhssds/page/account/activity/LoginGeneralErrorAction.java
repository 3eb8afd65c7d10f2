package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class LoginGeneralErrorAction implements Action1 {
    private final LoginActivity activity;

    private LoginGeneralErrorAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginGeneralErrorAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Calls the instance method directly, so onLoginError must stay accessible from this
        // package for this to compile.
        this.activity.onLoginError((Throwable) obj);
    }
}
