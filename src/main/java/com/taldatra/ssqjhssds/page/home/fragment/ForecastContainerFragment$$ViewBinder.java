/*
 * Finds the selector view, the view pager and the share view in the fragment's layout. It stores
 * the first two in the fragment's fields and sends share clicks to the fragment's onClick. unbind
 * clears the two fields again.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.page.home.view.CatSelectorView;
import com.taldatra.ssqjhssds.view.MyViewPager;

/**
 * Binds the views and the click listener of {@link ForecastContainerFragment}.
 */
public class ForecastContainerFragment$$ViewBinder<T extends com.taldatra.ssqjhssds.page.home.fragment.ForecastContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.CatSelectorView, "field 'mCatSelectorView'");
    target.mCatSelectorView = finder.castView(view, R.id.CatSelectorView, "field 'mCatSelectorView'");
    view = finder.findRequiredView(source, R.id.HomeViewPager, "field 'mMyViewPager'");
    target.mMyViewPager = finder.castView(view, R.id.HomeViewPager, "field 'mMyViewPager'");
    view = finder.findRequiredView(source, R.id.Share, "method 'onClick'");
    // ButterKnife's debouncing listener drops clicks that arrive right after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  /**
   * Only the two fields are cleared here; the click listener stays on the share view.
   */
  @Override public void unbind(T target) {
    target.mCatSelectorView = null;
    target.mMyViewPager = null;
  }
}
