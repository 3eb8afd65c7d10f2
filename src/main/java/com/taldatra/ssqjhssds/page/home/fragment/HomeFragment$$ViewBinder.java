/*
 * Copies the four views HomeFragment needs out of its inflated layout into its fields, and clears
 * them again on unbind. bind looks each id up as a required view and casts it to the field's type;
 * the result view and the notice also get a debouncing click listener that forwards to the
 * fragment's single onClick. unbind nulls the same four fields, which is what lets HomeFragment's
 * delayed handlers tell that its view is gone.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class HomeFragment$$ViewBinder<T extends com.taldatra.ssqjhssds.page.home.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.LotteryResultView, "field 'mLotteryResultView' and method 'onClick'");
    target.mLotteryResultView = finder.castView(view, R.id.LotteryResultView, "field 'mLotteryResultView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.CustomTypeSelector, "field 'mCustomTypeSelector'");
    target.mCustomTypeSelector = finder.castView(view, R.id.CustomTypeSelector, "field 'mCustomTypeSelector'");
    view = finder.findRequiredView(source, R.id.Notice, "field 'mNotice' and method 'onClick'");
    target.mNotice = finder.castView(view, R.id.Notice, "field 'mNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.Container, "field 'mContainer'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.mLotteryResultView = null;
    target.mCustomTypeSelector = null;
    target.mNotice = null;
    target.mContainer = null;
  }
}
