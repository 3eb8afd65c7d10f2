package com.taldatra.ssqjhssds.page.home.activity;

import android.view.View;

import com.taldatra.ssqjhssds.model.Banner;

/**
 * Click listener tied to one banner. It passes that banner and the clicked view to the adapter's
 * openPromotion.
 */
final class BannerClickListener implements View.OnClickListener {
  private final PromotionActivity.BannerAdapter helper;
  private final Banner banner;
  private BannerClickListener(PromotionActivity.BannerAdapter helper, Banner banner) {
    this.helper = helper;
    this.banner = banner;
  }

  public static View.OnClickListener create(PromotionActivity.BannerAdapter helper, Banner banner) {
    return new BannerClickListener(helper, banner);
  }

  @Override public void onClick(View view) {
    this.helper.openPromotion(this.banner, view);
  }
}
