/*
 * Gson-mapped entry in a balance log, filled from the loglist array of BalanceResult, with helpers
 * that turn raw codes into flags.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Balance implements Serializable {

    public String id;
    public String time;
    public String balance;
    @SerializedName("sourcetype")
    public String sourceType;
    public int give;

    /**
     * True only when give is exactly 1; 0 (the default when the key is absent) and any other
     * number give false.
     */
    public boolean isGive() {
        return give == 1;
    }

    /**
     * Exact string match against "0001"; sourceType must be non-null because equals is called on
     * it.
     */
    public boolean isWeChat() {
        return sourceType.equals("0001");
    }
}
