/*
 * Runnable that calls enablePullRefresh on its ForecastFragment when run, so the call can be
 * posted to a handler and run later.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

final class ForecastLoadRunnable implements Runnable {
    private final ForecastFragment forecastFragment;

    private ForecastLoadRunnable(ForecastFragment forecastFragment) {
        this.forecastFragment = forecastFragment;
    }

    public static Runnable create(ForecastFragment forecastFragment) {
        return new ForecastLoadRunnable(forecastFragment);
    }

    @Override
    public void run() {
        forecastFragment.enablePullRefresh();
    }
}
