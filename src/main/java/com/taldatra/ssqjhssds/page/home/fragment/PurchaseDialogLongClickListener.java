/*
 * A single shared long-click listener that returns
 * ForecastFragment.PurchaseDialog.isLongClickConsumed for the pressed view. A return of true tells
 * Android the long press was handled.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

final class PurchaseDialogLongClickListener implements View.OnLongClickListener {


    private final static PurchaseDialogLongClickListener INSTANCE = new PurchaseDialogLongClickListener();

    private PurchaseDialogLongClickListener() {

    }

    public static View.OnLongClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onLongClick(View v) {
        return ForecastFragment.PurchaseDialog.isLongClickConsumed(v);
    }
}
