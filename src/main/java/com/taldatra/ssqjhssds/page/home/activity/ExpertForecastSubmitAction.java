/*
 * Rx success callback that holds one ExpertForecastNewActivity and passes each emitted item to its
 * onFollowSuccess.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import com.taldatra.ssqjhssds.model.CommonResult;

import rx.functions.Action1;

final class ExpertForecastSubmitAction implements Action1 {
    private final ExpertForecastNewActivity activity;
    
    private ExpertForecastSubmitAction(ExpertForecastNewActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ExpertForecastNewActivity activity) {
        return new ExpertForecastSubmitAction(activity);
    }

    @Override
    public void call(Object result) {
        // The cast requires the subscribed Observable to emit CommonResult; any other type throws
        // ClassCastException here.
        activity.onFollowSuccess((CommonResult) result);
    }
}
