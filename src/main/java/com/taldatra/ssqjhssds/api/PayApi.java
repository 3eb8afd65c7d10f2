/*
 * Retrofit service for money: purchase, recharge and balance histories, starting payments, and
 * checking their state afterwards. The calls that start a payment (payBalance, recharge,
 * subscribeExpert and subscribe) all return PayResult, whose nested PrepayResult carries the new
 * order's ids and payment data. The state calls take such an id back and return CheckPayResult.
 * The reply classes are nested here and filled by Gson through their field names or
 * @SerializedName keys.
 */
package com.taldatra.ssqjhssds.api;

import com.google.gson.annotations.SerializedName;
import com.taldatra.ssqjhssds.model.BalanceResult;
import com.taldatra.ssqjhssds.model.CommonResult;
import com.taldatra.ssqjhssds.model.ForecastResult;
import com.taldatra.ssqjhssds.model.PayModel;
import com.taldatra.ssqjhssds.model.RechargeResult;

import java.io.Serializable;

import retrofit.http.JsonField;
import retrofit.http.POST;

import rx.Observable;

public interface PayApi {

    /**
     * Purchases come back in ForecastResult, so bought items share the forecast list shape.
     */
    @POST("/money/purchaselist.jsp")
    public Observable<ForecastResult> getPurchaseList(@JsonField("page") int page, @JsonField("pagesize") int pageSize);

    /**
     * 充值纪录
     */
    @POST("/money/rechargelist.jsp")
    public Observable<RechargeResult> getRechargeList(@JsonField("page") int page, @JsonField("pagesize") int pageSize,
                                                      @JsonField("state") int state, @JsonField("rechargetype") String rechargeType);

    @POST("/money/balancelist.jsp")
    public Observable<BalanceResult> getBalanceList(@JsonField("page") int page, @JsonField("pagesize") int pageSize,
                                                    @JsonField("sourcetype") String sourceType, @JsonField("give") int give);

    /**
     * The id goes out under rechargeorderid, the same key that PrepayResult.payId is read from.
     */
    @POST("/money/rechargestate.jsp")
    public Observable<CheckPayResult> getRechargeState(@JsonField("rechargeorderid") String id);

    @POST("/money/balance.jsp")
    public Observable<PayResult> payBalance(@JsonField("rechargetype") String type, @JsonField("rechargeamount") float amount);

    @POST("/money/recharge.jsp")
    public Observable<PayResult> recharge(@JsonField("rechargetype") String type, @JsonField("rechargeamount") float amount,
                                          @JsonField("forecastid") String forecastid);

    /**
     * 订阅专家
     */
    @POST("/money/expertsubscribe.jsp")
    public Observable<PayResult> subscribeExpert(@JsonField("rechargetype") String rechargetype,
                                                 @JsonField("rechargeamount") float rechargeamount,
                                                 @JsonField("expertid") String expertid,
                                                 @JsonField("subscribetype") String subscribetype);

    @POST("/money/subscribe.jsp")
    public Observable<PayResult> subscribe(@JsonField("rechargetype") String type, @JsonField("subscribeid") String subscribeid);

    /**
     * Sent under subscribeorderid, the key that PrepayResult.subId is read from.
     */
    @POST("/money/subscribestate.jsp")
    public Observable<CheckPayResult> getSubscribeState(@JsonField("subscribeorderid") String id);

    @POST("/money/expertsubscribestate.jsp")
    public Observable<CheckPayResult> getExpertSubscribeState(@JsonField("orderno") String orderno);

    /**
     * Reply to the three state calls: payStatus holds the noticestate int and reason holds the
     * server's text.
     */
    static class CheckPayResult extends CommonResult implements Serializable {
        public String reason;
        @SerializedName("noticestate")
        public int payStatus;
    }

    /**
     * Not a CommonResult itself; it appears only nested as PayResult.rechargeOrder. alipay and
     * weipay hold the payment data sent under alipayurl and additional.
     */
    static class PrepayResult implements Serializable {
        @SerializedName("rechargeorderid")
        public String payId;
        public String rechargeorderno;
        @SerializedName("subscribeorderid")
        public String subId;
        public int rechargeamount;
        @SerializedName("alipayurl")
        public String alipay;
        @SerializedName("additional")
        public PayModel.Weipay weipay;

    }

    /**
     * The order sits under the rechargeorder key for every payment-starting call in this
     * interface, the subscription ones included.
     */
    static class PayResult extends CommonResult implements Serializable {
        @SerializedName("rechargeorder")
        public PrepayResult rechargeOrder;

    }
}
