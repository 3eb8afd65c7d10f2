/*
 * Subscription package that extends Forecast, adding prices, period bounds, order number, pay type
 * and user status.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Package extends Forecast implements Serializable {

    public String id;
    public String time;
    public String amount;
    @SerializedName("subscribeprice")
    public float price;
    @SerializedName("originalprice")
    public String originPrice;
    @SerializedName("showsubscribeprice")
    public String showPrice;
    @SerializedName("begtime")
    public String beginTime;// 开始时间
    @SerializedName("endtime")
    public String endTime;// 结束时间
    @SerializedName("orderno")
    public String orderNo;
    @SerializedName("paytype")
    public String type;
    /** 1表示已订购 */
    @SerializedName("usersubscribe")
    public int status;

    /**
     * Reads usersubscribe (status), which is separate from the inherited subscribe field that
     * Forecast.hasSubscribed checks; true only for 1.
     */
    public boolean hasSubscribe() {
        return status == 1;
    }

    /**
     * Exact match of paytype against "0001"; type must be non-null, since equals is called on it.
     */
    public boolean isWeChat() {
        return type.equals("0001");
    }
}
