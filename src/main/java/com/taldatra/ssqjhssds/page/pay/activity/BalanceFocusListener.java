/*
 * Passes each focus change, with the view and its new focus state, straight to the balance
 * recharge activity's onFocusChange, so all the focus logic stays in the activity.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.view.View;

final class BalanceFocusListener implements View.OnFocusChangeListener{
    private final BalanceRechargeActivity activity;
    private BalanceFocusListener(BalanceRechargeActivity activity) {
    this.activity = activity;
  }

    public static View.OnFocusChangeListener create(BalanceRechargeActivity activity) {
    return new BalanceFocusListener(activity);
  }
    @Override public void onFocusChange(View view, boolean hasFocus) {
        activity.onFocusChange(view, hasFocus);
    }
}
