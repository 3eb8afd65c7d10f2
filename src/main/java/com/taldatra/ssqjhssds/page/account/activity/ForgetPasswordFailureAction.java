/*
 * Bound to one ForgetPasswordActivity, it sends an RxJava error to handleCodeError, the
 * counterpart of ForgetPasswordErrorAction's handleResetError path.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class ForgetPasswordFailureAction implements Action1 {
    private final ForgetPasswordActivity activity;

    private ForgetPasswordFailureAction(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public static Action1 create(ForgetPasswordActivity forgetPasswordActivity) {
        return new ForgetPasswordFailureAction(forgetPasswordActivity);
    }

    @Override
    public void call(Object obj) {
        // Action1 is raw, so a non-Throwable value throws ClassCastException here.
        this.activity.handleCodeError((Throwable) obj);
    }
}
