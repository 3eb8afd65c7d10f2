/*
 * Lottery categories, each holding a four-digit string code that ForecastType uses to choose a
 * label table. value2Name maps a code to a display name; DEFAULT's "0000" and any unmatched code
 * fall through to the final all-categories label, and a null code throws NullPointerException.
 */
package com.taldatra.ssqjhssds.enums;

/**
 * Description: 彩种
 */
public enum Cat {
    DEFAULT("0000"),SSQ("0001"),DLT("0002"),FC3D("0003"),
    PLS("0004"),PLW("0005"),QLC("0006"),QXC("0007");

    public String value;

    Cat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static String value2Name(String value){
        return value.equals(SSQ.getValue())
                ?"双色球"
                :value.equals(DLT.getValue())
                ?"大乐透"
                :value.equals(FC3D.getValue())
                ?"福彩3D"
                :value.equals(PLS.getValue())
                ?"排列三"
                :value.equals(PLW.getValue())
                ?"排列五"
                :value.equals(QLC.getValue())
                ?"七乐彩"
                :value.equals(QXC.getValue())
                ?"七星彩"
                :"全彩种";
    }
}
