/*
 * Retrofit service for forecast lists: both endpoints take a prebuilt JsonBody as the whole
 * request body instead of separate fields, so the caller picks the filters, and both decode into
 * ForecastResult.
 */
package com.taldatra.ssqjhssds.api;

import com.taldatra.ssqjhssds.http.JsonBody;
import com.taldatra.ssqjhssds.model.ForecastResult;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface ForecastApi {

    @POST("/forecast/forecastlist.jsp")
    public Observable<ForecastResult> getForecasts(@Body JsonBody jsonBody);


    @POST("/forecast/forecastprivlist.jsp")
    public Observable<ForecastResult> getPrivateForecasts(@Body JsonBody jsonBody);

}
