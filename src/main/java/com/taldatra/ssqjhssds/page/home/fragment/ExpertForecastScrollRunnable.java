/*
 * Runnable that, when run, calls enablePullLoad on the ExpertForecastFragment it was created with.
 * Posting it to a handler defers that call to the handler's thread.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

final class ExpertForecastScrollRunnable implements Runnable {
    private final ExpertForecastFragment expertForecastFragment;
    private ExpertForecastScrollRunnable(ExpertForecastFragment expertForecastFragment) {
        this.expertForecastFragment = expertForecastFragment;
    }

    public static Runnable create(ExpertForecastFragment expertForecastFragment) {
        return new ExpertForecastScrollRunnable(expertForecastFragment);
    }

    @Override
    public void run() {
        expertForecastFragment.enablePullLoad();
    }
}
