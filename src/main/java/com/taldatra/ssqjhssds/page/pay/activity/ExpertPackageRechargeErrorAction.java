/*
 * Rx error callback that casts the emitted value to Throwable and forwards it to the
 * expert-package activity's handlePayError. This path is kept apart from the check-error path
 * through handleCheckError.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import rx.functions.Action1;

final class ExpertPackageRechargeErrorAction implements Action1{

    private final ExpertPackageRechargeActivity activity;

    private ExpertPackageRechargeErrorAction(ExpertPackageRechargeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ExpertPackageRechargeActivity activity) {
        return new ExpertPackageRechargeErrorAction(activity);
    }

    @Override
    public void call(Object o) {
    	activity.handlePayError((Throwable) o);
    }
    
}
