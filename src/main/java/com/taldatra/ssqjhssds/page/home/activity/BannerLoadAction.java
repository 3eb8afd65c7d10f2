/*
 * Rx success callback that passes each emitted MiscApi.BannerResult to the static
 * HomeActivity.cacheBanners. It holds no state, so one shared instance serves every subscription.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import com.taldatra.ssqjhssds.api.MiscApi;

import rx.functions.Action1;

final class BannerLoadAction implements Action1 {
    private static final BannerLoadAction instance = new BannerLoadAction();

    private BannerLoadAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object result) {
        HomeActivity.cacheBanners((MiscApi.BannerResult) result);
    }
}
