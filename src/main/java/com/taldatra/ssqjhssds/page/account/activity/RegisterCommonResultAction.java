/*
 * Delivers a CommonResult to onCodeSent on the bound RegisterActivity, while RegisterResultAction
 * handles the UserApi.UserResult of the registration itself.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.model.CommonResult;

import rx.functions.Action1;

final class RegisterCommonResultAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterCommonResultAction(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public static Action1 create(RegisterActivity registerActivity) {
        return new RegisterCommonResultAction(registerActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a CommonResult throws ClassCastException.
        this.activity.onCodeSent((CommonResult) obj);
    }
}
