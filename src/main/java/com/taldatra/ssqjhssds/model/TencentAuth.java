/*
 * Token and openid pair, with openid mapped onto openId.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TencentAuth implements Serializable {

    public String access_token;
    @SerializedName("openid")
    public String openId;

}
