/*
 * Two draw states, each with an int code: opened is 1 and unopened is 0, read through getValue.
 */
package com.taldatra.ssqjhssds.page.home.enums;

/**
 * 彩票开奖状态
 */
public enum LotteryType {
    LotteryOpened(1),//开奖
    LotteryUnopened(0);//未开奖

    int value;
    LotteryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
