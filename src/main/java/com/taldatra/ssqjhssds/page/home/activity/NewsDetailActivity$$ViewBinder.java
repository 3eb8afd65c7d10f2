/*
 * Looks up the Title, Date and Content views, casts each to its field type and stores it on the
 * NewsDetailActivity target. unbind sets all three fields back to null.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids makes the bind fail.
    view = finder.findRequiredView(source, R.id.Title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.Title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.Date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.Date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.Content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.Content, "field 'mContent'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mDate = null;
    target.mContent = null;
  }
}
