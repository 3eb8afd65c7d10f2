/*
 * Binds HomeActivity's mTabPageIndicator field to the view with id TabPageIndicator, and clears
 * the field again on unbind.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.view.TabPageIndicator;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain this view before
    // bind runs.
    view = finder.findRequiredView(source, R.id.TabPageIndicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = finder.castView(view, R.id.TabPageIndicator, "field 'mTabPageIndicator'");
  }

  @Override public void unbind(T target) {
    target.mTabPageIndicator = null;
  }
}
