package com.taldatra.ssqjhssds.page.pay.activity;

import rx.functions.Action1;

/**
 * Forwards an Rx error to onPayError. Only Throwable values are accepted; anything else fails
 * the cast.
 */
final class BalanceRechargeErrorAction implements Action1{

    private final BalanceRechargeActivity activity;

    private BalanceRechargeErrorAction(BalanceRechargeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BalanceRechargeActivity activity) {
        return new BalanceRechargeErrorAction(activity);
    }

    @Override
    public void call(Object o) {
    	activity.onPayError((Throwable) o);
    }
    
}
