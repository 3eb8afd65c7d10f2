/*
 * RxJava Action1 for the banner error path: it casts the received object to Throwable and passes
 * it to the ForecastFragment's handleBannerError.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import rx.functions.Action1;

final class ForecastErrorAction implements Action1 {

    private final ForecastFragment forecastFragment;

    private ForecastErrorAction(ForecastFragment forecastFragment) {
        this.forecastFragment = forecastFragment;
    }

    public static Action1 create(ForecastFragment forecastFragment) {
        return new ForecastErrorAction(forecastFragment);
    }

    @Override
    public void call(Object o) {
        forecastFragment.handleBannerError((Throwable)o);
    }
}
