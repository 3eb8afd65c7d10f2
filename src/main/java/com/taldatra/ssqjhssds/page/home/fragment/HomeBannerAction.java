/*
 * RxJava Action1 that casts a received banner result to MiscApi.BannerResult and passes it to the
 * bound HomeFragment's showBanners.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import com.taldatra.ssqjhssds.api.MiscApi;

import rx.functions.Action1;

final class HomeBannerAction implements Action1 {

    private final HomeFragment homeFragment;

    private HomeBannerAction(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public static Action1 create (HomeFragment homeFragment) {
        return new HomeBannerAction(homeFragment);
    }

    @Override
    public void call(Object o) {
        homeFragment.showBanners((MiscApi.BannerResult)o);
    }
}
