/*
 * Looks up the grid view that CustomTypeSelector requires, failing with the quoted description
 * when the layout lacks that id, and assigns it to mMyGridView; unbind clears that reference.
 */
package com.taldatra.ssqjhssds.page.home.view;

import android.view.View;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.view.MyGridView;

public class CustomTypeSelector$$ViewBinder<T extends CustomTypeSelector> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.MyGridView, "field 'mMyGridView'");
        target.mMyGridView = finder.castView(view, R.id.MyGridView, "field 'mMyGridView'");
    }
    @Override
    public void unbind(T target) {
        target.mMyGridView = null;
    }
}
