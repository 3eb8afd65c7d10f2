/*
 * Rx success callback that holds one ExpertForecastNewActivity and passes each emitted item to its
 * onUnfollowSuccess.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import com.taldatra.ssqjhssds.model.CommonResult;

import rx.functions.Action1;

final class ExpertForecastResultAction implements Action1 {
    private final ExpertForecastNewActivity activity;
    
    private ExpertForecastResultAction(ExpertForecastNewActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ExpertForecastNewActivity activity) {
        return new ExpertForecastResultAction(activity);
    }

    @Override
    public void call(Object result) {
        // The cast requires the subscribed Observable to emit CommonResult; any other type throws
        // ClassCastException here.
        activity.onUnfollowSuccess((CommonResult) result);
    }
}
