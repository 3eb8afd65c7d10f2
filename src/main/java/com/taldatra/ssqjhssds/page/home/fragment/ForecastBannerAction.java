/*
 * RxJava Action1 for banner results: it casts the received object to MiscApi.BannerResult and
 * hands it to the bound ForecastFragment's handleBannerResult.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import com.taldatra.ssqjhssds.api.MiscApi;

import rx.functions.Action1;

final class ForecastBannerAction implements Action1 {
    private final ForecastFragment forecastFragment;

    private ForecastBannerAction(ForecastFragment forecastFragment) {
        this.forecastFragment = forecastFragment;
    }

    public static Action1 create(ForecastFragment forecastFragment) {
        return new ForecastBannerAction(forecastFragment);
    }

    @Override
    public void call(Object o) {
        // Any other type throws ClassCastException here.
        forecastFragment.handleBannerResult((MiscApi.BannerResult) o);
    }
}
