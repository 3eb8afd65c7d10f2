/*
 * Runnable that calls the HomeFragment's enablePullRefresh when run, so the call can be posted and
 * run later.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

final class HomeLoadRunnable implements Runnable{

    private final HomeFragment homeFragment;

    private HomeLoadRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public static Runnable create(HomeFragment homeFragment) {
        return new HomeLoadRunnable(homeFragment);
    }

    @Override
    public void run() {
        homeFragment.enablePullRefresh();
    }
}
