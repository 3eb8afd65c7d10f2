/*
 * One draw record: type, result string, time, period and an int state, mapped from lowercase keys.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Lottery implements Serializable {

    @SerializedName("lotterytype")
    public String lotteryType;
    public String lottery;
    @SerializedName("lotterytime")
    public String lotteryTime;
    public String periods;
    /**
     * int, so it defaults to 0 when lotterystate is missing.
     */
    @SerializedName("lotterystate")
    public int lotteryState;// 开奖状态

}
