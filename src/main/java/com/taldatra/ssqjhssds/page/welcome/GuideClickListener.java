package com.taldatra.ssqjhssds.page.welcome;

import android.view.View;

/**
 * Listener for the guide's last page that forwards each click to the adapter's onLastPageClick,
 * which leads to GuideActivity.goHome. Instances are built only through create.
 */
final class GuideClickListener implements View.OnClickListener{
  private final GuideActivity.GuidePagerAdapter adapter;

  private GuideClickListener(GuideActivity.GuidePagerAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(GuideActivity.GuidePagerAdapter adapter) {
    return new GuideClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    adapter.onLastPageClick(view);
  }

}
