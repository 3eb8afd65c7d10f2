/*
 * Casts an emitted value to UserApi.UserResult and hands it to onRegisterSuccess on the bound
 * RegisterActivity.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.api.UserApi;

import rx.functions.Action1;

final class RegisterResultAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterResultAction(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public static Action1 create(RegisterActivity registerActivity) {
        return new RegisterResultAction(registerActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast is checked only at runtime, so a mismatched type throws ClassCastException
        // here.
        this.activity.onRegisterSuccess((UserApi.UserResult) obj);
    }
}
