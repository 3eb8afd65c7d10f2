/*
 * Finds the required Container, CatSelectorView and Desc views of an ExpertMilitaryFragment and
 * casts them into mContainer, mCatSelectorView and mDesc, and unbind sets all three to null.
 * Binding fails if the inflated layout lacks any of these ids.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class ExpertMilitaryFragment$$ViewBinder<T extends com.taldatra.ssqjhssds.page.home.fragment.ExpertMilitaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.Container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.CatSelectorView, "field 'mCatSelectorView'");
    target.mCatSelectorView = finder.castView(view, R.id.CatSelectorView, "field 'mCatSelectorView'");
    view = finder.findRequiredView(source, R.id.Desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.Desc, "field 'mDesc'");
  }

  @Override
  public void unbind(T target) {
    target.mContainer = null;
    target.mCatSelectorView = null;
    target.mDesc = null;
  }
}
