/*
 * Passes a CommonResult to handleCodeSent on the bound ForgetPasswordActivity, while
 * ForgetPasswordResponseAction routes the same type to handleResetSuccess.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import com.taldatra.ssqjhssds.model.CommonResult;

import rx.functions.Action1;

final class ForgetPasswordSuccessAction implements Action1 {
    private final ForgetPasswordActivity activity;

    private ForgetPasswordSuccessAction(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public static Action1 create(ForgetPasswordActivity forgetPasswordActivity) {
        return new ForgetPasswordSuccessAction(forgetPasswordActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast is checked only at runtime; a value of another type throws ClassCastException.
        this.activity.handleCodeSent((CommonResult) obj);
    }
}
