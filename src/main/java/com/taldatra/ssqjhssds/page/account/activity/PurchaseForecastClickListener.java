/*
 * Click listener for the purchase list that captures a PurchaseAdapter and one Forecast when
 * created, then calls openForecast with that Forecast and the clicked view.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.view.View;

import com.taldatra.ssqjhssds.model.Forecast;

final class PurchaseForecastClickListener implements View.OnClickListener {
    private final MyPurchaseActivity.PurchaseAdapter adapter;
    /**
     * Fixed at create time, so a view that later shows another item keeps opening this Forecast
     * until a new listener is set.
     */
    private final Forecast forecast;

    private PurchaseForecastClickListener(MyPurchaseActivity.PurchaseAdapter purchaseAdapter, Forecast forecast) {
        this.adapter = purchaseAdapter;
        this.forecast = forecast;
    }

    public static View.OnClickListener create(MyPurchaseActivity.PurchaseAdapter purchaseAdapter, Forecast forecast) {
        return new PurchaseForecastClickListener(purchaseAdapter, forecast);
    }

    @Override
    public void onClick(View view) {
        this.adapter.openForecast(this.forecast, view);
    }
}
