/*
 * Casts an emitted value to UserApi.UserResult and passes it to onLoginSuccess on the bound
 * LoginActivity.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.api.UserApi;

import rx.functions.Action1;

final class LoginSuccessAction implements Action1 {
    private final LoginActivity activity;

    private LoginSuccessAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginSuccessAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Unlike LoginRequestResultAction and LoginUserResultAction, this reaches onLoginSuccess;
        // a wrong type throws ClassCastException.
        this.activity.onLoginSuccess((UserApi.UserResult) obj);
    }
}
