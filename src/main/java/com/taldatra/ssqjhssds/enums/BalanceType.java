/*
 * Account balance change types, each holding a four-digit string code. getName compares a code
 * against each constant's code in turn and returns its display label, or the unknown label when
 * nothing matches; "0000" gives the label for All. A null code throws NullPointerException.
 */
package com.taldatra.ssqjhssds.enums;

/**
 * Description: 账户变动
 */
public enum BalanceType {
    All("0000"),WeChat("0001"),Alipay("0002"),WeChatReturn("0006"),
    AlipayReturn("0007"),Sign("0008"),Return("0009"),;

    private String value;

    BalanceType(String value) {
        this.value = value;
    }

    public static String getName(String value){
        return value.equals(All.value)
                ?"所有"
                :value.equals(WeChat.value)
                ?"微信充值"
                :value.equals(Alipay.value)
                ?"支付宝充值"
                :value.equals(WeChatReturn.value)
                ?"微信充返"
                :value.equals(AlipayReturn.value)
                ?"支付宝充返"
                :value.equals(Sign.value)
                ?"签到"
                :value.equals(Return.value)
                ?"不中退款"
                :"未知";
    }
}
