/*
 * RxJava Action1 for the banner error path: it casts the received object to Throwable and gives it
 * to HomeFragment's onBannerError.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import rx.functions.Action1;

final class HomeErrorAction implements Action1 {

    private final HomeFragment homeFragment;

    private HomeErrorAction(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public static Action1 create(HomeFragment homeFragment) {
        return new HomeErrorAction (homeFragment);
    }


    @Override
    public void call(Object o) {
        homeFragment.onBannerError((Throwable) o);
    }
}
