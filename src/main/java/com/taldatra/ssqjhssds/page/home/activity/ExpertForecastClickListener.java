package com.taldatra.ssqjhssds.page.home.activity;

import android.view.View;

/**
 * Forwards clicks to onFollowClick. It keeps the activity referenced while the view holds the
 * listener.
 */
final class ExpertForecastClickListener implements View.OnClickListener {
    private final ExpertForecastNewActivity activity;
    
    private ExpertForecastClickListener(ExpertForecastNewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ExpertForecastNewActivity activity) {
        return new ExpertForecastClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onFollowClick(v);
    }
}
