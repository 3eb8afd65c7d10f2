/*
 * Casts an emitted value to QQInfoManager.QQInfoService.User and hands it to handleQqUser on the
 * bound LoginActivity.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.wxapi.QQInfoManager;

import rx.functions.Action1;

final class LoginQqUserAction implements Action1 {
    private final LoginActivity activity;

    private LoginQqUserAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginQqUserAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Action1 is raw, so a value of another type compiles but throws ClassCastException here.
        this.activity.handleQqUser((QQInfoManager.QQInfoService.User) obj);
    }
}
