/*
 * Binds ForecastFragment's issue label, type selector, container and notice label to their views
 * by resource id, and routes clicks on the notice and package views to the fragment's onClick
 * through debouncing listeners; unbind clears the four fields.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class ForecastFragment$$ViewBinder<T extends ForecastFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mIssue = finder.castView(finder.findRequiredView(source, R.id.Issue, "field 'mIssue'"), R.id.Issue, "field 'mIssue'");
    target.mCustomTypeSelector = finder.castView(finder.findRequiredView(source, R.id.CustomTypeSelector, "field 'mCustomTypeSelector'"), R.id.CustomTypeSelector, "field 'mCustomTypeSelector'");
    target.mContainer = finder.castView(finder.findRequiredView(source, R.id.Container, "field 'mContainer'"), R.id.Container, "field 'mContainer'");
    // One lookup serves both the field and the click listener, and the description names both uses
    // so a missing view reports each of them.
    view = finder.findRequiredView(source, R.id.Notice, "field 'mNotice' and method 'onClick'");
    target.mNotice = finder.castView(view, R.id.Notice, "field 'mNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The package view is looked up only for its click listener, so no field holds it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.Package, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIssue = null;
    target.mCustomTypeSelector = null;
    target.mContainer = null;
    target.mNotice = null;
  }
}
