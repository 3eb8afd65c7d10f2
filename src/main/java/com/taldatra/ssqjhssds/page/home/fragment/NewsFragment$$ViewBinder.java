/*
 * ButterKnife binder that links NewsFragment's mContainer to the view with id Container and sets
 * it back to null on unbind.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, naming field 'mContainer', if the layout has no view with that
        // id.
        target.mContainer = finder.castView(finder.findRequiredView(source, R.id.Container, "field 'mContainer'"), R.id.Container, "field 'mContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mContainer = null;
    }
}
