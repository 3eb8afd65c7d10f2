/*
 * Binds HomeContainerFragment's category selector and view pager by resource id, and sends clicks
 * on the promotion view to the fragment's no-argument onClick through a debouncing listener;
 * unbind nulls the two fields.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class HomeContainerFragment$$ViewBinder<T extends HomeContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mCatSelectorView = finder.castView(finder.findRequiredView(source, R.id.CatSelectorView, "field 'mCatSelectorView'"), R.id.CatSelectorView, "field 'mCatSelectorView'");
    target.mMyViewPager = finder.castView(finder.findRequiredView(source, R.id.HomeViewPager, "field 'mMyViewPager'"), R.id.HomeViewPager, "field 'mMyViewPager'");
    // The promotion view is looked up only for its listener, so there is no field to clear for it.
    view = finder.findRequiredView(source, R.id.Promotion, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCatSelectorView = null;
    target.mMyViewPager = null;
  }
}
