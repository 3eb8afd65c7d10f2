package com.taldatra.ssqjhssds.page.home.activity;

import android.view.View;

/**
 * Forwards clicks to onForecastClick. It holds a strong reference to the activity for as long as the
 * view keeps this listener.
 */
final class CatLotteryClickListener implements View.OnClickListener {
    private final CatLotteryActivity activity;
    
    private CatLotteryClickListener(CatLotteryActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CatLotteryActivity activity) {
        return new CatLotteryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onForecastClick(v);
    }
}
