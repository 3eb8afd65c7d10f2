/*
 * Click listener that forwards a click, with the clicked view, to onCompleteClick of the
 * ForecastFragment.PurchaseDialog it was created for.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

final class ForecastPurchaseDialogClickListener implements View.OnClickListener {

    private final ForecastFragment.PurchaseDialog purchaseDialog;

    private ForecastPurchaseDialogClickListener(ForecastFragment.PurchaseDialog purchaseDialog) {
        this.purchaseDialog = purchaseDialog;
    }

    /**
     * Each dialog needs its own instance, because the dialog is stored in a final field.
     */
    public static View.OnClickListener create(ForecastFragment.PurchaseDialog purchaseDialog) {
        return new ForecastPurchaseDialogClickListener(purchaseDialog);
    }

    @Override
    public void onClick(View v) {
        purchaseDialog.onCompleteClick(v);
    }
}
