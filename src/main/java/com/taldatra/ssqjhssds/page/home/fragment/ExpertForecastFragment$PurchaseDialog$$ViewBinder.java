/*
 * Finds the three required PurchaseDialog views (Type, MyGridView2, Complete) and casts them into
 * mType, mMyGridView and mComplete, and unbind nulls all three. findRequiredView fails on a
 * missing id, so binding must come after the dialog's layout is set, as PurchaseDialog.onCreate
 * does.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class ExpertForecastFragment$PurchaseDialog$$ViewBinder<T extends com.taldatra.ssqjhssds.page.home.fragment.ExpertForecastFragment.PurchaseDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Type, "field 'mType'");
    target.mType = finder.castView(view, R.id.Type, "field 'mType'");
    // The dialog grid uses the id MyGridView2, while the list row's grid uses MyGridView.
    view = finder.findRequiredView(source, R.id.MyGridView2, "field 'mMyGridView'");
    target.mMyGridView = finder.castView(view, R.id.MyGridView2, "field 'mMyGridView'");
    view = finder.findRequiredView(source, R.id.Complete, "field 'mComplete'");
    target.mComplete = finder.castView(view, R.id.Complete, "field 'mComplete'");
  }

  @Override
  public void unbind(T target) {
    target.mType = null;
    target.mMyGridView = null;
    target.mComplete = null;
  }
}
