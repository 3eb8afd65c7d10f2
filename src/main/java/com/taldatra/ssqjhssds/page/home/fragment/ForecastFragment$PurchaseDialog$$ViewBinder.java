/*
 * Binds the purchase dialog's type label, ball grid and complete button to their views by resource
 * id, and nulls the three fields on unbind.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class ForecastFragment$PurchaseDialog$$ViewBinder<T extends ForecastFragment.PurchaseDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mType = finder.castView(finder.findRequiredView(source, R.id.Type, "field 'mType'"), R.id.Type, "field 'mType'");
    // The dialog's grid comes from the MyGridView2 id, which is distinct from the MyGridView id
    // used inside each list row.
    target.mMyGridView = finder.castView(finder.findRequiredView(source, R.id.MyGridView2, "field 'mMyGridView'"), R.id.MyGridView2, "field 'mMyGridView'");
    target.mComplete = finder.castView(finder.findRequiredView(source, R.id.Complete, "field 'mComplete'"), R.id.Complete, "field 'mComplete'");
  }

  @Override
  public void unbind(T target) {
    target.mType = null;
    target.mMyGridView = null;
    target.mComplete = null;
  }
}
