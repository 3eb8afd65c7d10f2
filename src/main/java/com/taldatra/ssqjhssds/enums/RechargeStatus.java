/*
 * Recharge outcomes, each carrying an integer code: -1, 0 or 1.
 */
package com.taldatra.ssqjhssds.enums;

public enum RechargeStatus {
    Failed(-1),Recharging(0),Succeeded(1);
    int value;

    RechargeStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
