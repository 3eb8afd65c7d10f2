/*
 * Response listing Lottery records from lotterylist, with the status fields inherited from
 * CommonResult.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LotteryResult extends CommonResult implements Serializable {

    @SerializedName("lotterylist")
    public List<Lottery> lotteryList;
}
