/*
 * Rx error callback that casts the emitted value to Throwable and routes it to handleCheckError
 * rather than handlePayError. ExpertPackageRechargeErrorAction is the one that feeds the pay-error
 * handler.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import rx.functions.Action1;

final class ExpertPackageRechargeFailureAction implements Action1{

    private final ExpertPackageRechargeActivity activity;

    private ExpertPackageRechargeFailureAction(ExpertPackageRechargeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ExpertPackageRechargeActivity activity) {
        return new ExpertPackageRechargeFailureAction(activity);
    }

    @Override
    public void call(Object o) {
    	activity.handleCheckError((Throwable) o);
    }
    
}
