/*
 * Rx callback that casts each emitted value to PayApi.CheckPayResult and hands it to the balance
 * recharge activity's onCheckResult. A value of any other type fails the cast.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import com.taldatra.ssqjhssds.api.PayApi;

import rx.functions.Action1;

final class BalanceRechargeCheckPayAction implements Action1{

    private final BalanceRechargeActivity activity;

    private BalanceRechargeCheckPayAction(BalanceRechargeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BalanceRechargeActivity activity) {
        return new BalanceRechargeCheckPayAction(activity);
    }

    @Override
    public void call(Object o) {
    	activity.onCheckResult((PayApi.CheckPayResult) o);
    }
    
}
