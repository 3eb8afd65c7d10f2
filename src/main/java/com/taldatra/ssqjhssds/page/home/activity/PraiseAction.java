/*
 * Shared, stateless Rx success callback that casts each item to Praise and passes it to the static
 * ExpertForecastNewActivity.onPraiseSuccess, so it references no activity instance.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import com.taldatra.ssqjhssds.model.Praise;

import rx.functions.Action1;

final class PraiseAction implements Action1 {
    private static final PraiseAction instance = new PraiseAction();

    private PraiseAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object result) {
        ExpertForecastNewActivity.onPraiseSuccess((Praise) result);
    }
}
