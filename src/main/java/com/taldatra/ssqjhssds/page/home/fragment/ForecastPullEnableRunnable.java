/*
 * Runnable that, when run, calls only scrollToTop on the ForecastFragment it was built with, so
 * the scroll can be posted to a handler.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

final class ForecastPullEnableRunnable implements Runnable {

    private final ForecastFragment forecastFragment;

    private ForecastPullEnableRunnable(ForecastFragment forecastFragment) {
        this.forecastFragment = forecastFragment;
    }

    public static Runnable create(ForecastFragment forecastFragment) {
        return new ForecastPullEnableRunnable(forecastFragment);
    }


    @Override
    public void run() {
        forecastFragment.scrollToTop();
    }
}
