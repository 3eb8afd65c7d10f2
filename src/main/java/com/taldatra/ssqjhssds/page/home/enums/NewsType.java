/*
 * Four news categories, each with an int code from 1 to 4, plus getName, which maps a code to a
 * display label.
 */
package com.taldatra.ssqjhssds.page.home.enums;

/**
 * 新闻类型
 */
public enum NewsType{
    Common(1), //普通
    Forecast(2), // 预测分析
    Skill(3), // 技巧
    News(4); // 彩市新闻

    private int value;
    NewsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    /**
     * Common (1) and any unmatched code both give 未知; for example, getName(3) returns 选号技巧.
     */
    public  static  String getName(int value)
    {
        String type= "未知";

        if(value==Forecast.getValue())
        {
            type="预测分析";
        } else if(value==Skill.getValue())
        {
            type="选号技巧";
        } else if(value==News.getValue())
        {
            type="彩市新闻";
        }
        return type;
    }

}
