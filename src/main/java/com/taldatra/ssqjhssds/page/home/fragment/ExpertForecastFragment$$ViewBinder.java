/*
 * Binds the required Container view of an ExpertForecastFragment into its mContainer field, and
 * unbind clears that field so the fragment no longer holds the view.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class ExpertForecastFragment$$ViewBinder<T extends com.taldatra.ssqjhssds.page.home.fragment.ExpertForecastFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.Container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mContainer = null;
  }
}
