/*
 * Click listener that passes the clicked view to onCompleteClicked of the
 * ExpertForecastFragment.PurchaseDialog captured when it was created.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

final class PurchaseDialogClickListener implements View.OnClickListener {

    private final ExpertForecastFragment.PurchaseDialog purchaseDialog;

    private PurchaseDialogClickListener(ExpertForecastFragment.PurchaseDialog purchaseDialog) {
        this.purchaseDialog = purchaseDialog;
    }

    /**
     * Make one instance per dialog, because the dialog is kept in a final field.
     */
    public static View.OnClickListener create(ExpertForecastFragment.PurchaseDialog purchaseDialog) {
        return new PurchaseDialogClickListener(purchaseDialog);
    }


    @Override
    public void onClick(View v) {
        purchaseDialog.onCompleteClicked(v);
    }
}
