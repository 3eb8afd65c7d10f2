/*
 * RxJava error callback that casts the raw Object it receives to Throwable and passes it to the
 * balance recharge activity's onPayError.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import rx.functions.Action1;

final class BalanceErrorAction implements Action1 {
  private final BalanceRechargeActivity activity;

  private BalanceErrorAction(BalanceRechargeActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BalanceRechargeActivity activity) {
    return new BalanceErrorAction(activity);
  }

  @Override public void call(Object throwable) {
    activity.onPayError((Throwable) throwable);
  }
}
