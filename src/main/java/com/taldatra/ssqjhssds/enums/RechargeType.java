/*
 * Recharge channels, each holding a four-digit string code returned by getValue; All uses "0000".
 */
package com.taldatra.ssqjhssds.enums;

/**
 * Description: 充值类型
 */
public enum RechargeType {
    All("0000"),WeChat("0001"),Alipay("0002"),OutLine("0003");
    String value;

    RechargeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
