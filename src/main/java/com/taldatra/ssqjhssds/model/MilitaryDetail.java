/*
 * Element of Forecast.details, read from that object's list key; every field here stays a raw
 * string.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MilitaryDetail implements Serializable {

    @SerializedName("forecasttype")
    public String forecastType;

    @SerializedName("forecastresult")
    public String forecastResult;// 预测结果

    @SerializedName("periodscon")
    public String periodsCon;// 命中情况

    /**
     * Mapped from periodsconok, kept as an uninterpreted string.
     */
    @SerializedName("periodsconok")
    public String periodsConok;// 预测结果查看状态

    @SerializedName("lotterywin")
    public String lotteryWin;

}
