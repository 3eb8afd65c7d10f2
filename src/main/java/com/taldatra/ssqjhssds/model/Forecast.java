/*
 * Shared JSON model for experts, forecasts and subscription pricing, mapped field by field with
 * SerializedName. ExpertForecast, ExpertResult, ForecastResult and Package all build on it. The
 * three boolean helpers read the raw int flags follow, subscribe and purchaseStatus, and they do
 * not all use the same rule.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Subclasses add their own keys, and Gson fails if any of them reuses a JSON name declared here.
 */
public class Forecast implements Serializable {

    // 专家
    public String rank;// 排名
    public int count;// 关注人数
    public int praise;// 点赞数
    public int follow;// 是否已关注，0代表未关注，其他数字代表已关注

    @SerializedName("expertname")
    public String expertName;
    @SerializedName("expertsname")
    public String expertsName;// 姓名
    @SerializedName("expertsid")
    public String expertsId;// 专家id
    @SerializedName("expertid")
    public String expertId;
    @SerializedName("expertspic")
    public String expertsPic;// 头像URL
    @SerializedName("expertdesc")
    public String expertDesc;// 简介

    @SerializedName("periods")
    public String periods;
    @SerializedName("forecastid")
    public String forecastId;

    @SerializedName("createdate")
    public String date;// 创建时间
    @SerializedName("forecastperiod")
    public String forecastPeriod;

    @SerializedName("forecastcontent")
    public String forecastContent;// 预测号码
    @SerializedName("forecastresult")
    public String forecastResult;// 预测结果

    /**
     * Filled from the list key, each element mapped as a MilitaryDetail.
     */
    @SerializedName("list")
    public List<MilitaryDetail> details;// 军团详情

    @SerializedName("subscribemonth")
    public String subscribeMonth;
    @SerializedName("subscribeweek")
    public String subscribeWeek;
    @SerializedName("forecasttype")
    public String forecastType;
    @SerializedName("lotterytype")
    public String lotteryType;
    @SerializedName("lotterywin")
    public String lotteryWin;
    @SerializedName("originalmonth")
    public String originalMonth;// 原价月
    @SerializedName("originalweek")
    public String originalWeek;// 原价周
    @SerializedName("purchasetime")
    public int totalPurchase;// 卖出套数
    @SerializedName("purchasestat")
    public int purchaseStatus;// 是否购买，1已购买
    /**
     * Read from expense as a float; any fractional amount keeps float rounding.
     */
    @SerializedName("expense")
    public float money;

    @SerializedName("periodscon")
    public String periodsCon;

    @SerializedName("likedtime")
    public String likedTime;

    /**
     * Any non-zero value counts, so follow = 2 gives true, while 0 (also the default when the key
     * is absent) gives false.
     */
    public boolean hasFollowed() {
        return follow != 0;
    }

    /**
     * Stricter than hasFollowed: only subscribe == 1 gives true, so subscribe = 2 gives false; the
     * subscribe field is declared below.
     */
    public boolean hasSubscribed() {
        return subscribe == 1;
    }

    /**
     * Only purchaseStatus == 1 gives true; purchasestat absent leaves 0 and false.
     */
    public boolean isPurchased() {
        return purchaseStatus == 1;
    }

    /** 是否已订阅，1代表已订阅 */
    public int subscribe;

}
