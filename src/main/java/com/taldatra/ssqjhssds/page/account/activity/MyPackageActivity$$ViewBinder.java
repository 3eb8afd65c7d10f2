/*
 * Wires MyPackageActivity's two tab labels and its pager. Each tab view is found, cast into its
 * field, and given a debounced click listener that passes the clicked view to onClick, which tells
 * the tabs apart by id. unbind nulls the three fields.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class MyPackageActivity$$ViewBinder<T extends MyPackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.CatPackage, "field 'mCatPackage' and method 'onClick'");
    target.mCatPackage = finder.castView(view, R.id.CatPackage, "field 'mCatPackage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ExpertPackage, "field 'mExpertPackage' and method 'onClick'");
    target.mExpertPackage = finder.castView(view, R.id.ExpertPackage, "field 'mExpertPackage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The layout id is HomeViewPager while the field is mMyViewPager, so the inflated layout must
    // contain that id.
    view = finder.findRequiredView(source, R.id.HomeViewPager, "field 'mMyViewPager'");
    target.mMyViewPager = finder.castView(view, R.id.HomeViewPager, "field 'mMyViewPager'");
  }

  @Override public void unbind(T target) {
    target.mCatPackage = null;
    target.mExpertPackage = null;
    target.mMyViewPager = null;
  }
}
