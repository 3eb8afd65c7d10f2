/*
 * Forwards an RxJava error to onRegisterFailure on the bound RegisterActivity.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import rx.functions.Action1;

final class RegisterErrorAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterErrorAction(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public static Action1 create(RegisterActivity registerActivity) {
        return new RegisterErrorAction(registerActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-Throwable value throws ClassCastException; null passes the cast unchanged.
        this.activity.onRegisterFailure((Throwable) obj);
    }
}
