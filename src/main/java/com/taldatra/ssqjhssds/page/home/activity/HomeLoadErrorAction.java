package com.taldatra.ssqjhssds.page.home.activity;

import rx.functions.Action1;

/**
 * Routes banner load errors to the activity. The value must be a Throwable.
 */
final class HomeLoadErrorAction implements Action1 {
    private final HomeActivity activity;
    
    private HomeLoadErrorAction(HomeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(HomeActivity activity) {
        return new HomeLoadErrorAction(activity);
    }

    @Override
    public void call(Object error) {
        activity.onBannerLoadError((Throwable) error);
    }
}
