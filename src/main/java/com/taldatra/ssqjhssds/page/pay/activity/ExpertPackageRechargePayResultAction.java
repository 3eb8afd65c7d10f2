/*
 * Rx callback that casts each emitted value to PayApi.PayResult and hands it to handlePayResult on
 * the expert-package activity. Check results reach handleCheckResult through a separate action
 * instead.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import com.taldatra.ssqjhssds.api.PayApi;

import rx.functions.Action1;

final class ExpertPackageRechargePayResultAction implements Action1{

    private final ExpertPackageRechargeActivity activity;

    private ExpertPackageRechargePayResultAction(ExpertPackageRechargeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ExpertPackageRechargeActivity activity) {
        return new ExpertPackageRechargePayResultAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.handlePayResult((PayApi.PayResult) o);
    }
    
}
