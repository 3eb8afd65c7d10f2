/*
 * Runnable that calls scrollListToTop on its HomeFragment when run, so the scroll can be posted to
 * a handler.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

final class HomePullEnableRunnable implements Runnable {

    private final HomeFragment homeFragment;

    private HomePullEnableRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public static Runnable create(HomeFragment homeFragment) {
        return new HomePullEnableRunnable(homeFragment);
    }

    @Override
    public void run() {
        homeFragment.scrollListToTop();
    }
}
