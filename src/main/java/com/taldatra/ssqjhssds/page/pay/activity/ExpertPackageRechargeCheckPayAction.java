/*
 * Rx callback for the expert-package recharge screen. It casts each emitted value to
 * PayApi.CheckPayResult and passes it to handleCheckResult, so a value of any other type throws
 * ClassCastException.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import com.taldatra.ssqjhssds.api.PayApi;

import rx.functions.Action1;

final class ExpertPackageRechargeCheckPayAction implements Action1{

    private final ExpertPackageRechargeActivity activity;

    private ExpertPackageRechargeCheckPayAction(ExpertPackageRechargeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ExpertPackageRechargeActivity activity) {
        return new ExpertPackageRechargeCheckPayAction(activity);
    }

    @Override
    public void call(Object o) {
    	activity.handleCheckResult((PayApi.CheckPayResult) o);
    }
    
}
