/*
 * Click listener that forwards the clicked View to RechargeTimeOutActivity.onBackClick. It holds
 * the activity for as long as the listener stays attached to a view.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.view.View;

final class RechargeTimeOutClickListener  implements View.OnClickListener {

    private final RechargeTimeOutActivity activity;

    private RechargeTimeOutClickListener(RechargeTimeOutActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RechargeTimeOutActivity activity) {
        return new RechargeTimeOutClickListener(activity);
    }

    @Override
    public void onClick(View view) {
    	activity.onBackClick(view);
    }

}
