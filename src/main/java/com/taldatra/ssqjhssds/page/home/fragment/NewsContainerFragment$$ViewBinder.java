/*
 * Copies the five views NewsContainerFragment needs from its inflated layout into its fields and
 * clears them on unbind. The category selector and the pager are only assigned. The three
 * news-type tabs also get debouncing click listeners that all forward to the fragment's single
 * onClick, which tells them apart by view id. The pager field is filled from the HomeViewPager id.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class NewsContainerFragment$$ViewBinder<T extends com.taldatra.ssqjhssds.page.home.fragment.NewsContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.CatSelectorView, "field 'mCatSelectorView'");
    target.mCatSelectorView = finder.castView(view, R.id.CatSelectorView, "field 'mCatSelectorView'");
    view = finder.findRequiredView(source, R.id.HomeViewPager, "field 'mMyViewPager'");
    target.mMyViewPager = finder.castView(view, R.id.HomeViewPager, "field 'mMyViewPager'");
    view = finder.findRequiredView(source, R.id.NewsForecast, "field 'mNewsForecast' and method 'onClick'");
    target.mNewsForecast = finder.castView(view, R.id.NewsForecast, "field 'mNewsForecast'");
    // The debouncing listener ignores a click that arrives before it has re-enabled itself on a
    // later main-thread pass, so a rapid repeat tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.NewsSkill, "field 'mNewsSkill' and method 'onClick'");
    target.mNewsSkill = finder.castView(view, R.id.NewsSkill, "field 'mNewsSkill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.NewsNews, "field 'mNewsNews' and method 'onClick'");
    target.mNewsNews = finder.castView(view, R.id.NewsNews, "field 'mNewsNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, after the pages have had
   * their pending loads cancelled.
   */
  @Override
  public void unbind(T target) {
    target.mCatSelectorView = null;
    target.mMyViewPager = null;
    target.mNewsForecast = null;
    target.mNewsSkill = null;
    target.mNewsNews = null;
  }
}
