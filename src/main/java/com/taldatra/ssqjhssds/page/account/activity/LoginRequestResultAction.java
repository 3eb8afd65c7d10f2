/*
 * Hands a UserApi.UserResult to handleBindResult on the bound LoginActivity, one of three result
 * routes alongside onLoginSuccess and onThirdLoginSuccess.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.api.UserApi;

import rx.functions.Action1;

final class LoginRequestResultAction implements Action1 {
    private final LoginActivity activity;

    private LoginRequestResultAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginRequestResultAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // All three take the same type, so the factory chosen at subscription alone decides which
        // handler runs.
        this.activity.handleBindResult((UserApi.UserResult) obj);
    }
}
