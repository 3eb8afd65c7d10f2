/*
 * Binds a paging model's row list to the shared list adapter; both constructors only pass through
 * to BaseListAdapter, with or without a layout resource.
 */
package com.taldatra.ssqjhssds.common.adapter;

import android.content.Context;

import com.taldatra.ssqjhssds.common.model.PageRequestModel;

/**
 * A list adapter that shows the rows of a PageRequestModel. The model clears and refills one list,
 * so the adapter keeps showing it after each page; callers only notify.
 */
public class BaseForecastAdapter<T> extends BaseListAdapter<T> {

    public BaseForecastAdapter(Context context) {
        super(context);
    }

    public BaseForecastAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * Reads getObjects() once, so a null model throws here.
     */
    public void setPageRequestModel(PageRequestModel<T> model) {
        setData(model.getObjects());
    }
}
