/*
 * Click listener that holds one Forecast and the ForecastAdapter that showed it. A click calls the
 * adapter's openExpert with that forecast and the clicked view.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import com.taldatra.ssqjhssds.model.Forecast;

final class ForecastItemClickListener implements View.OnClickListener {

    private final ForecastFragment.ForecastAdapter forecastAdapter;
    private final Forecast forecast;

    private ForecastItemClickListener(ForecastFragment.ForecastAdapter forecastAdapter, Forecast forecast) {
        this.forecastAdapter = forecastAdapter;
        this.forecast = forecast;
    }

    /**
     * Make one per bound item, because the forecast is captured when the listener is created.
     */
    public static View.OnClickListener create(ForecastFragment.ForecastAdapter forecastAdapter, Forecast forecast) {
        return new ForecastItemClickListener(forecastAdapter, forecast);

    }

    @Override
    public void onClick(View v) {
        forecastAdapter.openExpert(forecast, v);
    }
}
