/*
 * Delivers a CommonResult to handleResetSuccess on the bound ForgetPasswordActivity, while
 * ForgetPasswordSuccessAction sends the same type to handleCodeSent.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.model.CommonResult;

import rx.functions.Action1;

final class ForgetPasswordResponseAction implements Action1 {
    private final ForgetPasswordActivity activity;

    private ForgetPasswordResponseAction(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public static Action1 create(ForgetPasswordActivity forgetPasswordActivity) {
        return new ForgetPasswordResponseAction(forgetPasswordActivity);
    }

    @Override
    public void call(Object obj) {
        // Both handlers take CommonResult, so swapping the two factories at subscription still
        // compiles but runs the other handler.
        this.activity.handleResetSuccess((CommonResult) obj);
    }
}
