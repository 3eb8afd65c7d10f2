/*
 * Binds the pay way view and the recharge button that every recharge screen shares, and routes
 * button clicks to the activity's onClick; unbind nulls both fields.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.page.pay.view.PayWayView;

public class BaseRechargeActivity$$ViewBinder<T extends BaseRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mPayWayView = finder.castView((View) finder.findRequiredView(
        source, R.id.PayWayView, "field 'mPayWayView'"), R.id.PayWayView, "field 'mPayWayView'");
    View view;
    // One lookup serves both the mRecharge field and the click listener, so a missing Recharge id
    // fails once and names both uses.
    view = (View) finder.findRequiredView(source, R.id.Recharge, "field 'mRecharge' and method 'onClick'");
    target.mRecharge = finder.castView(view, R.id.Recharge, "field 'mRecharge'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one; checkInput adds a one-second window on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onClick runs the pay way availability check before pay() is called.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPayWayView = null;
    target.mRecharge = null;
  }
}
