/*
 * Hands a UserApi.UserResult to onThirdLoginSuccess on the bound LoginActivity.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.api.UserApi;

import rx.functions.Action1;

final class LoginUserResultAction implements Action1 {
    private final LoginActivity activity;

    private LoginUserResultAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginUserResultAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Shares its input type with LoginSuccessAction and LoginRequestResultAction; only the
        // factory used at subscription separates them.
        this.activity.onThirdLoginSuccess((UserApi.UserResult) obj);
    }
}
