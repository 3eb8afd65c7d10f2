/*
 * Namespace for two payment models: a general Payment record and the Weipay parameter set.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayModel implements Serializable {

    /**
     * Fields use snake_case names with no annotations, so the JSON keys are exactly these names.
     */
    public static class Payment implements Serializable {

        public String project_sn;
        public String title;
        public boolean canAlipay;
        public boolean canAddress;
        public int type;
        /**
         * long values with no unit conversion here.
         */
        public long amount_total;
        public long amount_wallet;
        public long reward_id;
        public long address_id;
        public int copy;
        public String transaction_id;
    }

    /**
     * Maps lowercase parameter keys onto camelCase fields; prepayid and sign have no annotation,
     * so they are matched by their own names.
     */
    public static class Weipay implements Serializable {

        @SerializedName("appid")
        public String appId;
        @SerializedName("timestamp")
        public String timeStamp;
        @SerializedName("noncestr")
        public String nonceStr;
        /**
         * package is a Java keyword, so the key is mapped onto packageValue.
         */
        @SerializedName("package")
        public String packageValue;
        public String sign;

        @SerializedName("partnerid")
        public String partnerId;// 合作者身份ID
        public String prepayid;// 预支付交易会话ID
    }

}
