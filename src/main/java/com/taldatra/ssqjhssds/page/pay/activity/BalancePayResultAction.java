/*
 * RxJava success callback for a balance payment request: it casts the delivered Object to
 * PayApi.PayResult and hands it to the activity's onPayResult.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import com.taldatra.ssqjhssds.api.PayApi;

import rx.functions.Action1;

final class BalancePayResultAction implements Action1{
    private final BalanceRechargeActivity activity;
    private BalancePayResultAction(BalanceRechargeActivity activity) {
    this.activity = activity;
  }

    public static Action1 create(BalanceRechargeActivity activity) {
    return new BalancePayResultAction(activity);
  }
    @Override public void call(Object result) {
    activity.onPayResult((PayApi.PayResult)result);
  }
}
