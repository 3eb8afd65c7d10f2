/*
 * Wires GuideActivity's views once its layout is set. bind looks up the pager, the indicator
 * container and the start button by id, stores them in the activity's fields and sends
 * start-button clicks to onClick. unbind clears those fields again.
 */
package com.taldatra.ssqjhssds.page.welcome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.view.MyViewPager;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.MyViewPager, "field 'mMyViewPager'");
    target.mMyViewPager = finder.castView(view, R.id.MyViewPager, "field 'mMyViewPager'");
    view = finder.findRequiredView(source, R.id.adLayout, "field 'mPointContainer'");
    target.mPointContainer = finder.castView(view, R.id.adLayout, "field 'mPointContainer'");
    // The description names both the field and the click method, so a lookup failure for this id
    // reports both.
    view = finder.findRequiredView(source, R.id.Start, "field 'mStart' and method 'onClick'");
    target.mStart = finder.castView(view, R.id.Start, "field 'mStart'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so one quick double tap does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mMyViewPager = null;
    target.mPointContainer = null;
    target.mStart = null;
  }
}
