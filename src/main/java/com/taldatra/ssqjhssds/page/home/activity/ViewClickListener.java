package com.taldatra.ssqjhssds.page.home.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Click listener that keeps the view and TextView it was created with. It passes both, plus the
 * view that was clicked, to the adapter's toggleContent.
 */
final class ViewClickListener implements View.OnClickListener {
  private final PromotionActivity.BannerAdapter helper;
  private final View view;
  private final TextView textView;
  private ViewClickListener(PromotionActivity.BannerAdapter helper, View view, TextView textView) {
    this.helper = helper;
    this.view = view;
    this.textView = textView;
  }

  public static View.OnClickListener create(PromotionActivity.BannerAdapter helper, View view,
      TextView textView) {
    return new ViewClickListener(helper, view, textView);
  }

  @Override public void onClick(View clickedView) {
    this.helper.toggleContent(this.view, this.textView, clickedView);
  }
}
