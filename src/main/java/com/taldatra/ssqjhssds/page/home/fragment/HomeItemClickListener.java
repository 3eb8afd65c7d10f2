/*
 * Click listener that captures a Forecast and HomeFragment's ForecastAdapter when it is created. A
 * click calls the adapter's openForecast with that forecast and the clicked view.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.view.View;

import com.taldatra.ssqjhssds.model.Forecast;

final class HomeItemClickListener implements View.OnClickListener {

    private final HomeFragment.ForecastAdapter forecastAdapter;
    private final Forecast forecast;

    private HomeItemClickListener(HomeFragment.ForecastAdapter forecastAdapter, Forecast forecast) {
        this.forecastAdapter = forecastAdapter;
        this.forecast = forecast;
    }

    /**
     * Make a new one for each bound row, so the click opens that row's forecast.
     */
    public static View.OnClickListener create(HomeFragment.ForecastAdapter forecastAdapter, Forecast forecast) {
        return new HomeItemClickListener(forecastAdapter, forecast);
    }


    @Override
    public void onClick(View v) {
        forecastAdapter.openForecast(forecast, v);
    }
}
