/*
 * Paged forecast list under returnlist, together with the draw details that sit beside it.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForecastResult extends CommonResult implements Serializable {

    /**
     * Elements are plain Forecast objects.
     */
    @SerializedName("returnlist")
    public List<Forecast> forecasts;

    /**
     * pagecount maps here and stays 0 when it is absent.
     */
    @SerializedName("pagecount")
    public int pageCount;

    @SerializedName("lotterytype")
    public String lotteryType;
    public String lottery;
    public String periods;
    @SerializedName("forecasttype")
    public String forecastType;

    /**
     * lotterytime is read into date.
     */
    @SerializedName("lotterytime")
    public String date;// 开奖时间

}
