/*
 * Rx error callback bound to one ExpertForecastNewActivity. It casts each emitted error to
 * Throwable and hands it to onUnfollowError, keeping that activity referenced while the action is
 * held.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import rx.functions.Action1;

final class ExpertForecastErrorAction implements Action1 {
    private final ExpertForecastNewActivity activity;
    
    private ExpertForecastErrorAction(ExpertForecastNewActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ExpertForecastNewActivity activity) {
        return new ExpertForecastErrorAction(activity);
    }

    @Override
    public void call(Object error) {
        activity.onUnfollowError((Throwable) error);
    }
}
