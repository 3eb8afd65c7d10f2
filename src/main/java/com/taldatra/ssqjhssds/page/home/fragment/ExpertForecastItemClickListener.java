/*
 * Click listener that captures one forecast and its list position when it is created. A later
 * click on the view calls the adapter's onPurchaseClicked with that forecast, that position and
 * the clicked view.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import com.taldatra.ssqjhssds.model.Forecast;

final class ExpertForecastItemClickListener implements View.OnClickListener {
    private final ExpertForecastFragment.ExpertForecastAdapter expertForecastAdapter;
    private final Forecast forecast;
    /**
     * The position is fixed at creation, so if rows shift without a new listener being made, the
     * click reports the old position.
     */
    private final int position;

    private ExpertForecastItemClickListener(ExpertForecastFragment.ExpertForecastAdapter expertForecastAdapter, Forecast forecast, int position) {
        this.expertForecastAdapter = expertForecastAdapter;
        this.forecast = forecast;
        this.position = position;
    }

    public static View.OnClickListener create(ExpertForecastFragment.ExpertForecastAdapter expertForecastAdapter, Forecast forecast, int position) {
        return new ExpertForecastItemClickListener(expertForecastAdapter, forecast, position);
    }

    @Override
    public void onClick(View v) {
        expertForecastAdapter.onPurchaseClicked(forecast, position, v);
    }
}
