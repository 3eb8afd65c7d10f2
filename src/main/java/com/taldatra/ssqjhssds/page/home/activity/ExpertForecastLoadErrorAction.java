/*
 * Rx error callback for a load request. It keeps the given ExpertForecastNewActivity and passes
 * each error, cast to Throwable, to handleLoadError on that activity.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import rx.functions.Action1;

final class ExpertForecastLoadErrorAction implements Action1 {
    private final ExpertForecastNewActivity activity;
    
    private ExpertForecastLoadErrorAction(ExpertForecastNewActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ExpertForecastNewActivity activity) {
        return new ExpertForecastLoadErrorAction(activity);
    }

    @Override
    public void call(Object error) {
        activity.handleLoadError((Throwable) error);
    }
}
