/*
 * The private constructor leaves create as the only way to build one. Each call returns a new
 * listener bound to the given activity, which NewsDetailActivity.onCreate installs as its toolbar
 * action.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.view.View;

/**
 * Forwards toolbar clicks to onShareClick and keeps the activity referenced.
 */
final class NewsDetailClickListener implements View.OnClickListener {
    private final NewsDetailActivity activity;
    
    private NewsDetailClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NewsDetailActivity activity) {
        return new NewsDetailClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onShareClick(v);
    }
}
