/*
 * Status pair inherited by every response type here; statuscode and statusmsg are mapped onto code
 * and message.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonResult implements Serializable {

    /**
     * int field, so it stays 0 when the key is missing.
     */
    @SerializedName("statuscode")
    public int code;

    @SerializedName("statusmsg")
    public String message;

}
