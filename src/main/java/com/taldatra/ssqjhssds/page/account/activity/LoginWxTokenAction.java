/*
 * Casts an emitted value to WXInfoManager.WXInfoService.AccessToken and hands it to
 * handleWeChatToken on the bound LoginActivity.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.wxapi.WXInfoManager;

import rx.functions.Action1;

final class LoginWxTokenAction implements Action1 {
    private final LoginActivity activity;

    private LoginWxTokenAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginWxTokenAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Action1 is raw, so any other type compiles but fails with ClassCastException.
        this.activity.handleWeChatToken((WXInfoManager.WXInfoService.AccessToken) obj);
    }
}
