/*
 * Rx error callback that holds one ExpertForecastNewActivity and routes each error, cast to
 * Throwable, to its onFollowError. The activity stays reachable for as long as a subscription
 * keeps this action.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import rx.functions.Action1;

final class ExpertForecastFailureAction implements Action1 {
    private final ExpertForecastNewActivity activity;
    
    private ExpertForecastFailureAction(ExpertForecastNewActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ExpertForecastNewActivity activity) {
        return new ExpertForecastFailureAction(activity);
    }

    @Override
    public void call(Object error) {
        activity.onFollowError((Throwable) error);
    }
}
