/*
 * Finds the two package tab views and the pager in the source view and stores them in the target
 * PackageActivity's fields. Clicks on both tabs go to its onClick method, and unbind clears the
 * same three fields.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.view.MyViewPager;

public class PackageActivity$$ViewBinder<T extends com.taldatra.ssqjhssds.page.account.activity.PackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.MonthPackage, "field 'mMonthPackage' and method 'onClick'");
    target.mMonthPackage = finder.castView(view, R.id.MonthPackage, "field 'mMonthPackage'");
    // DebouncingOnClickListener guards against repeated rapid clicks before passing the click to
    // the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.WeekPackage, "field 'mWeekPackage' and method 'onClick'");
    target.mWeekPackage = finder.castView(view, R.id.WeekPackage, "field 'mWeekPackage'");
    // The week tab shares the same onClick, which tells the tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager gets no click method, so only its field is bound.
    view = finder.findRequiredView(source, R.id.HomeViewPager, "field 'mMyViewPager'");
    target.mMyViewPager = finder.castView(view, R.id.HomeViewPager, "field 'mMyViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mMonthPackage = null;
    target.mWeekPackage = null;
    target.mMyViewPager = null;
  }
}
