/*
 * Bound to one ForgetPasswordActivity, it sends an RxJava error to handleResetError, while
 * ForgetPasswordFailureAction sends errors to handleCodeError instead.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class ForgetPasswordErrorAction implements Action1 {
    private final ForgetPasswordActivity activity;

    private ForgetPasswordErrorAction(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public static Action1 create(ForgetPasswordActivity forgetPasswordActivity) {
        return new ForgetPasswordErrorAction(forgetPasswordActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-Throwable value fails this cast before the activity sees it.
        this.activity.handleResetError((Throwable) obj);
    }
}
