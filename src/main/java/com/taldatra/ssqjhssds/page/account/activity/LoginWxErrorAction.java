/*
 * Forwards an RxJava error to onWeChatTokenError on the bound LoginActivity.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class LoginWxErrorAction implements Action1 {
    private final LoginActivity activity;

    private LoginWxErrorAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginWxErrorAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable throws ClassCastException here.
        this.activity.onWeChatTokenError((Throwable) obj);
    }
}
