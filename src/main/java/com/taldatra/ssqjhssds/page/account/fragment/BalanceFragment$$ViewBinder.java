/*
 * Fills the target fragment's mContainer with the view whose id is Container, and sets the field
 * back to null on unbind.
 */
package com.taldatra.ssqjhssds.page.account.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class BalanceFragment$$ViewBinder<T extends com.taldatra.ssqjhssds.page.account.fragment.BalanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the source has no Container view, and the string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.Container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.Container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mContainer = null;
  }
}
