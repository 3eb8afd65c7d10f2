/*
 * Balance response: the shared status fields from CommonResult, plus the user's balance as a
 * string and the log entries under loglist.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BalanceResult extends CommonResult implements Serializable {

    @SerializedName("userbalance")
    public String balance;

    @SerializedName("loglist")
    public List<Balance> list;

}
