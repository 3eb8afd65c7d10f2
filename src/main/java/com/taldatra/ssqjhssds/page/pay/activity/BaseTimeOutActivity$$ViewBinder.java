/*
 * Finds the four text views of the timeout screen by resource id, stores them in the activity's
 * fields, and attaches the Refresh tap handler; unbind nulls the same fields.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;

public class BaseTimeOutActivity$$ViewBinder<T extends BaseTimeOutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so each of these ids must
    // exist in every layout bound to this class.
    view = finder.findRequiredView(source, R.id.ProjectType, "field 'mProjectType'");
    target.mProjectType = finder.castView(view, R.id.ProjectType, "field 'mProjectType'");
    view = finder.findRequiredView(source, R.id.RechargeType, "field 'mRechargeType'");
    target.mRechargeType = finder.castView(view, R.id.RechargeType, "field 'mRechargeType'");
    view = finder.findRequiredView(source, R.id.Refresh, "field 'mRefresh' and method 'onClick'");
    target.mRefresh = finder.castView(view, R.id.Refresh, "field 'mRefresh'");
    // Taps go through a debouncing listener, which ignores further taps until its re-enable step
    // has run on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.Service, "field 'mService'");
    target.mService = finder.castView(view, R.id.Service, "field 'mService'");
  }

  @Override public void unbind(T target) {
    target.mProjectType = null;
    target.mRechargeType = null;
    target.mRefresh = null;
    target.mService = null;
  }
}
