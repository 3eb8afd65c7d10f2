/*
 * Recharge log entry: time goes into date and rechargtype into payWay.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Recharge implements Serializable {

    public String id;

    @SerializedName("time")
    public String date;

    /**
     * Kept as a float; no currency unit is applied here.
     */
    public float amount;

    @SerializedName("rechargtype")
    // 充值方式，0001代表微信
    public String payWay;

    // 订单号
    @SerializedName("orderno")
    public String orderNo;

    // 充值状态
    public int state;

    /**
     * Exact match of payWay against "0001"; payWay must be non-null.
     */
    public boolean isWeChat() {
        return payWay.equals("0001");
    }
}
