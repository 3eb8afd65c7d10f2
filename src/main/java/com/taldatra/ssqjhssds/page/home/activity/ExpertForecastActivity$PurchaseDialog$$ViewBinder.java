/*
 * Connects the purchase dialog's title text, ball grid and Complete button to its fields by id,
 * and nulls them on unbind. The lookups run against the dialog's own layout, and the grid field
 * uses the id MyGridView2, not the MyGridView id used in the list rows.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;

public class ExpertForecastActivity$PurchaseDialog$$ViewBinder<T extends ExpertForecastActivity.PurchaseDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.Type, "field 'mType'");
        target.mType = finder.castView(view, R.id.Type, "field 'mType'");
        view = finder.findRequiredView(source, R.id.MyGridView2, "field 'mMyGridView'");
        target.mMyGridView = finder.castView(view, R.id.MyGridView2, "field 'mMyGridView'");
        view = finder.findRequiredView(source, R.id.Complete, "field 'mComplete'");
        target.mComplete = finder.castView(view, R.id.Complete, "field 'mComplete'");
    }

    @Override public void unbind(T target) {
        target.mType = null;
        target.mMyGridView = null;
        target.mComplete = null;
    }
}
