/*
 * Expert record that carries all Forecast fields plus two nested Forecast lists, read from
 * lotterylist and periodinfos.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson rejects a class whose hierarchy declares the same JSON name twice, so new keys here must
 * not clash with Forecast's.
 */
public class ExpertForecast extends Forecast implements Serializable {

    @SerializedName("lotterylist")
    public List<Forecast> forecasts;

    @SerializedName("periodinfos")
    public List<Forecast> militaries;

}
