/*
 * Forwards every click on the view it is attached to, with the clicked view, to the balance
 * recharge activity's selectMoney; create hides the private constructor.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.view.View;

final class BalanceClickListener implements View.OnClickListener{
    private final BalanceRechargeActivity activity;
    private BalanceClickListener(BalanceRechargeActivity activity) {
    this.activity = activity;
  }
    public static View.OnClickListener create(BalanceRechargeActivity activity) {
    return new BalanceClickListener(activity);
  }
    @Override public void onClick(View view) {
        activity.selectMoney(view);
    }
}
