/*
 * Casts an emitted value to WXInfoManager.WXInfoService.User and hands it to handleWeChatUser on
 * the bound LoginActivity.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.wxapi.WXInfoManager;

import rx.functions.Action1;

final class LoginWxUserAction implements Action1 {
    private final LoginActivity activity;

    private LoginWxUserAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginWxUserAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Action1 is raw, so a mismatched type compiles but throws ClassCastException.
        this.activity.handleWeChatUser((WXInfoManager.WXInfoService.User) obj);
    }
}
