/*
 * Forecast kinds for every lottery category, each holding a four-digit string code that is unique
 * only within its category, because numbering restarts at 0001 for each group. A code alone is
 * ambiguous, so value2Name, isBlueBall, isDW2 and isDW3 take a Cat code first and then compare the
 * forecast code against that category's constants. The static lists group constants per category,
 * and the boolean helpers test a category and code pair against fixed sets of constants.
 */
package com.taldatra.ssqjhssds.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 预测类型
 */
public enum ForecastType {


    /**
     * SSQ group, codes 0001 to 0015; value2Name checks these only when cat equals Cat.SSQ's code.
     */
    LQD5("0001"),
    LQD3("0002"),
    LQS5("0003"),
    LQSH("0004"),
    HQ1D("0005"),
    HQ2D("0006"),
    HQ3D("0007"),
    HQS3("0008"),
    HQS10("0009"),
    HQ25M("0010"),
    HQ20M("0011"),
    HQ12M("0012"),
    SSQ73("0013"),
    SSQ83("0014"),
    SSQ93("0015"),

    /**
     * DLT numbering restarts at 0001, so DLTHQD6 shares its code with LQD5 and only the cat
     * argument tells them apart.
     */
    DLTHQD6("0001"),
    DLTHQD2("0002"),
    DLTHQD1("0003"),
    DLTHQS5("0004"),
    DLTHQS3("0005"),

    /**
     * These continue from 0006 to 0015; isBlueBall counts only the five DLT codes above, 0001 to
     * 0005.
     */
    DLTQQ3D("0006"),
    DLTQQ2D("0007"),
    DLTQQ1D("0008"),
    DLTQQS3("0009"),
    DLTQQS6("0010"),
    DLTQQ10M("0011"),
    DLTQQ20M("0012"),
    DLT74("0013"),
    DLT84("0014"),
    DLT94("0015"),

    /**
     * FC3D group, codes 0001 to 0014; the PLS group below repeats exactly these codes, so
     * value2Name handles both categories in one branch.
     */
    FC3D1D("0001"),
    FC3D2D("0002"),
    FC3D3D("0003"),
    FC3DS1("0004"),
    FC3DS2("0005"),
    FC3DGWS2("0006"),
    FC3DSWS2("0007"),
    FC3DBWS2("0008"),
    FC3DGWSD("0009"),
    FC3DSWSD("0010"),
    FC3DBWSD("0011"),

    FC3DZX3M("0012"),
    FC3D222("0013"),
    FC3D333("0014"),

    /**
     * PLS group, mirroring the FC3D codes one for one.
     */
    PLS1D("0001"),
    PLS2D("0002"),
    PLS3D("0003"),
    PLSS1("0004"),
    PLSS2("0005"),
    PLSGWS2("0006"),
    PLSSWS2("0007"),
    PLSBWS2("0008"),
    PLSGWSD("0009"),
    PLSSWSD("0010"),
    PLSBWSD("0011"),

    PLSZX3M("0012"),
    PLS222("0013"),
    PLS333("0014"),

    /**
     * PLW group has only four codes, 0001 to 0004.
     */
    PLWQWS2("0001"),
    PLWWWS2("0002"),
    PLWQW2D("0003"),
    PLWWW2D("0004"),

    /**
     * QLC group, codes 0001 to 0008.
     */
    QLCS3M("0001"),
    QLCS6M("0002"),
    QLCS10M("0003"),
    QLC1D("0004"),
    QLC2D("0005"),
    QLCJ10M("0006"),
    QLCJ15M("0007"),
    QLCJ20M("0008"),

    /**
     * QXC codes run from 0001 to 0018 across three blocks, and value2Name labels all eighteen.
     */
    QXC1WS2("0001"),
    QXC2WS2("0002"),
    QXC3WS2("0003"),
    QXC4WS2("0004"),
    QXC5WS2("0005"),
    QXC6WS2("0006"),
    QXC7WS2("0007"),

    QXC1W1D("0008"),
    QXC2W1D("0009"),
    QXC3W1D("0010"),
    QXC4W1D("0011"),
    QXC5W1D("0012"),
    QXC6W1D("0013"),
    QXC7W1D("0014"),


    /**
     * Only these four QXC constants, codes 0015 to 0018, go into forecastsQxc; isDW2 matches
     * QXCDW2D and QXCDWS2.
     */
    QXCDW1D("0015"),
    QXCDW2D("0016"),
    QXCDWS1("0017"),
    QXCDWS2("0018");

    /**
     * Filled once by the static block when the enum class initialises; enum constants are created
     * before static initialisers run, so the block can reference them.
     */
    public static List<ForecastType> forecastsSsq = new ArrayList<>();
    public static List<ForecastType> forecastsDlt = new ArrayList<>();
    public static List<ForecastType> forecastsFc3d = new ArrayList<>();
    public static List<ForecastType> forecastsPls = new ArrayList<>();
    public static List<ForecastType> forecastsPlw = new ArrayList<>();
    public static List<ForecastType> forecastsQlc = new ArrayList<>();
    public static List<ForecastType> forecastsQxc = new ArrayList<>();


    static {
        // forecastsSsq and forecastsDlt receive all fifteen constants of their group,
        // forecastsFc3d and forecastsPls fourteen each, forecastsPlw four and forecastsQlc eight,
        // each in declaration order.
        forecastsSsq.add(LQD5);
        forecastsSsq.add(LQD3);
        forecastsSsq.add(LQS5);
        forecastsSsq.add(LQSH);
        forecastsSsq.add(HQ1D);
        forecastsSsq.add(HQ2D);
        forecastsSsq.add(HQ3D);
        forecastsSsq.add(HQS3);
        forecastsSsq.add(HQS10);
        forecastsSsq.add(HQ25M);
        forecastsSsq.add(HQ20M);
        forecastsSsq.add(HQ12M);
        forecastsSsq.add(SSQ73);
        forecastsSsq.add(SSQ83);
        forecastsSsq.add(SSQ93);

        forecastsDlt.add(DLTHQD6);
        forecastsDlt.add(DLTHQD2);
        forecastsDlt.add(DLTHQD1);
        forecastsDlt.add(DLTHQS5);
        forecastsDlt.add(DLTHQS3);
        forecastsDlt.add(DLTQQ3D);
        forecastsDlt.add(DLTQQ2D);
        forecastsDlt.add(DLTQQ1D);
        forecastsDlt.add(DLTQQS3);
        forecastsDlt.add(DLTQQS6);
        forecastsDlt.add(DLTQQ10M);
        forecastsDlt.add(DLTQQ20M);
        forecastsDlt.add(DLT74);
        forecastsDlt.add(DLT84);
        forecastsDlt.add(DLT94);

        forecastsFc3d.add(FC3D1D);
        forecastsFc3d.add(FC3D2D);
        forecastsFc3d.add(FC3D3D);
        forecastsFc3d.add(FC3DS1);
        forecastsFc3d.add(FC3DS2);
        forecastsFc3d.add(FC3DGWS2);
        forecastsFc3d.add(FC3DSWS2);
        forecastsFc3d.add(FC3DBWS2);
        forecastsFc3d.add(FC3DGWSD);
        forecastsFc3d.add(FC3DSWSD);
        forecastsFc3d.add(FC3DBWSD);
        forecastsFc3d.add(FC3DZX3M);
        forecastsFc3d.add(FC3D222);
        forecastsFc3d.add(FC3D333);

        forecastsPls.add(PLS1D);
        forecastsPls.add(PLS2D);
        forecastsPls.add(PLS3D);
        forecastsPls.add(PLSS1);
        forecastsPls.add(PLSS2);
        forecastsPls.add(PLSGWS2);
        forecastsPls.add(PLSSWS2);
        forecastsPls.add(PLSBWS2);
        forecastsPls.add(PLSGWSD);
        forecastsPls.add(PLSSWSD);
        forecastsPls.add(PLSBWSD);
        forecastsPls.add(PLSZX3M);
        forecastsPls.add(PLS222);
        forecastsPls.add(PLS333);

        forecastsPlw.add(PLWQWS2);
        forecastsPlw.add(PLWWWS2);
        forecastsPlw.add(PLWQW2D);
        forecastsPlw.add(PLWWW2D);

        forecastsQlc.add(QLCS3M);
        forecastsQlc.add(QLCS6M);
        forecastsQlc.add(QLCS10M);
        forecastsQlc.add(QLC1D);
        forecastsQlc.add(QLC2D);
        forecastsQlc.add(QLCJ10M);
        forecastsQlc.add(QLCJ15M);
        forecastsQlc.add(QLCJ20M);

        forecastsQxc.add(QXCDW1D);
        forecastsQxc.add(QXCDW2D);
        forecastsQxc.add(QXCDWS1);
        forecastsQxc.add(QXCDWS2);
    }

    public String getValue() {
        return value;
    }

    /**
     * Code string set once by the constructor and returned by getValue.
     */
    private String value;
    ForecastType(String value) {
            this.value = value;
        }


    /**
     * Picks a label table by cat, then compares value with each constant's code in order, so the
     * first match wins. Example: value2Name("0002", "0013") takes the DLT branch and returns the
     * label for DLT74, while the same value with cat "0001" returns the label for SSQ73. A null
     * cat throws NullPointerException, and so does a null value once a branch has been chosen.
     */
    public static String value2Name(String cat, String value) {
        if (cat.equals(Cat.SSQ.getValue())) {
            return value.equals(LQD5.value)
                    ? "蓝球定五"
                    : value.equals(LQD3.value)
                    ? "蓝球定三"
                    : value.equals(LQS5.value)
                    ? "蓝球杀五"
                    : value.equals(LQSH.value)
                    ? "蓝球杀号"
                    : value.equals(HQ1D.value)
                    ? "红球独胆"
                    : value.equals(HQ2D.value)
                    ? "红球双胆"
                    : value.equals(HQ3D.value)
                    ? "红球三胆"
                    : value.equals(HQS3.value)
                    ? "红球杀三"
                    : value.equals(HQS10.value)
                    ? "红球杀十"
                    : value.equals(HQ25M.value)
                    ? "红球25码"
                    : value.equals(HQ20M.value)
                    ? "红球20码"
                    : value.equals(HQ12M.value)
                    ? "红球12码"
                    : value.equals(SSQ73.value)
                    ? "精选7+3"
                    : value.equals(SSQ83.value)
                    ? "精选8+3"
                    : value.equals(SSQ93.value)
                    ? "精选9+3"
                    :"未知";
        } else if (cat.equals(Cat.DLT.getValue())) {
            return value.equals(DLTHQD6.value)
                    ? "后区定六"
                    : value.equals(DLTHQD2.value)
                    ? "后区定二"
                    : value.equals(DLTHQD1.value)
                    ? "后区定一"
                    : value.equals(DLTHQS5.value)
                    ? "后区杀五"
                    : value.equals(DLTHQS3.value)
                    ? "后区杀三"
                    : value.equals(DLTQQ3D.value)
                    ? "前区三胆"
                    : value.equals(DLTQQ2D.value)
                    ? "前区双胆"
                    : value.equals(DLTQQ1D.value)
                    ? "前区独胆"
                    : value.equals(DLTQQS3.value)
                    ? "前区杀三"
                    : value.equals(DLTQQS6.value)
                    ? "前区杀六"
                    : value.equals(DLTQQ10M.value)
                    ? "前区10码"
                    : value.equals(DLTQQ20M.value)
                    ? "前区20码"
                    : value.equals(DLT74.value)
                    ? "精选7+4"
                    : value.equals(DLT84.value)
                    ? "精选8+4"
                    : value.equals(DLT94.value)
                    ? "精选9+4"
                    :"未知";
        } else if (cat.equals(Cat.FC3D.getValue())  || cat.equals(Cat.PLS.getValue())) {
            // Each FC3D constant shares its code with the matching PLS constant, so both sides of
            // every || test compare the same string. Unlike the other branches, a code outside
            // 0001 to 0014 leaves this if-chain and reaches the final return.
            if (value.equals(FC3D1D.value) || value.equals(PLS1D.value)) {
                return "独胆";
            } else if (value.equals(FC3D2D.value) || value.equals(PLS2D.value)) {
                return "双胆";
            } else if (value.equals(FC3D3D.value)|| value.equals(PLS3D.value)) {
                return "三胆";
            } else if (value.equals(FC3DS1.value)|| value.equals(PLSS1.value)) {
                return "杀一";
            } else if (value.equals(FC3DS2.value)|| value.equals(PLSS2.value)) {
                return "杀二";
            } else if (value.equals(FC3DGWS2.value)|| value.equals(PLSGWS2.value)) {
                return "个位杀二";
            } else if (value.equals(FC3DSWS2.value)|| value.equals(PLSSWS2.value)) {
                return "十位杀二";
            } else if (value.equals(FC3DBWS2.value) || value.equals(PLSBWS2.value)) {
                return "百位杀二";
            } else if (value.equals(FC3DGWSD.value) || value.equals(PLSGWSD.value)) {
                return "个位双胆";
            } else if (value.equals(FC3DSWSD.value)|| value.equals(PLSSWSD.value)) {
                return "十位双胆";
            } else if (value.equals(FC3DBWSD.value)|| value.equals(PLSBWSD.value)) {
                return "百位双胆";
            } else if (value.equals(FC3DZX3M.value)|| value.equals(PLSZX3M.value)) {
                return "直选三码";
            } else if (value.equals(FC3D222.value)|| value.equals(PLS222.value)) {
                return "定位2x2x2";
            } else if (value.equals(FC3D333.value)|| value.equals(PLS333.value)) {
                return "定位3x3x3";
            }
        } else if (cat.equals(Cat.PLW.getValue())) {
            return value.equals(PLWQWS2.value)
                    ? "千位杀二"
                    : value.equals(PLWWWS2.value)
                    ? "万位杀二"
                    : value.equals(PLWQW2D.value)
                    ? "千位双胆"
                    : value.equals(PLWWW2D.value)
                    ? "万位双胆"
                    :"未知";
        } else if (cat.equals(Cat.QLC.getValue())) {

            return value.equals(QLCS3M.value)
                    ? "杀三码"
                    : value.equals(QLCS6M.value)
                    ? "杀六码"
                    : value.equals(QLCS10M.value)
                    ? "杀十码"
                    : value.equals(QLC1D.value)
                    ? "独胆"
                    : value.equals(QLC2D.value)
                    ? "双胆"
                    : value.equals(QLCJ10M.value)
                    ? "荐10码"
                    : value.equals(QLCJ15M.value)
                    ? "荐15码"
                    : value.equals(QLCJ20M.value)
                    ? "荐20码"
                    :"未知";
        } else if (cat.equals(Cat.QXC.getValue())) {

            return value.equals(QXC1WS2.value)
                    ? "一位杀二"
                    : value.equals(QXC2WS2.value)
                    ? "二位杀二"
                    : value.equals(QXC3WS2.value)
                    ? "三位杀二"
                    : value.equals(QXC4WS2.value)
                    ? "四位杀二"
                    : value.equals(QXC5WS2.value)
                    ? "五位杀二"
                    : value.equals(QXC6WS2.value)
                    ? "六位杀二"
                    : value.equals(QXC7WS2.value)
                    ? "七位杀二"
                    : value.equals(QXC1W1D.value)
                    ? "一位独胆"
                    : value.equals(QXC2W1D.value)
                    ? "二位独胆"
                    : value.equals(QXC3W1D.value)
                    ? "三位独胆"
                    : value.equals(QXC4W1D.value)
                    ? "四位独胆"
                    : value.equals(QXC5W1D.value)
                    ? "五位独胆"
                    : value.equals(QXC6W1D.value)
                    ? "六位独胆"
                    : value.equals(QXC7W1D.value)
                    ? "七位独胆"
                    : value.equals(QXCDW1D.value)
                    ? "定位独胆"
                    : value.equals(QXCDW2D.value)
                    ? "定位双胆"
                    : value.equals(QXCDWS1.value)
                    ? "定位杀一"
                    : value.equals(QXCDWS2.value)
                    ? "定位杀二"
                    :"未知";
        }
        // Reached when cat matches none of the six handled categories, such as "0000", or when the
        // FC3D/PLS chain finds no match.
        return "未知";
    }

    /**
     * True only for SSQ codes 0001 to 0004 and DLT codes 0001 to 0005. Example: isBlueBall("0002",
     * "0005") matches DLTHQS3 and returns true, but isBlueBall("0001", "0005") returns false
     * because the SSQ set stops at 0004. A null cat throws NullPointerException.
     */
    public static boolean isBlueBall(String cat, String value) {
        if ((cat.equals(Cat.SSQ.getValue())
                && (value.equals(LQD5.value)
                    || value.equals(LQD3.value)
                    || value.equals(LQS5.value)
                    || value.equals(LQSH.value)))
                || (cat.equals(Cat.DLT.getValue())
                    && (value.equals(DLTHQD6.value)
                || value.equals(DLTHQD2.value)
                || value.equals(DLTHQD1.value)
                || value.equals(DLTHQS5.value)
                || value.equals(DLTHQS3.value)))) {
            return true;
        }
        return false;
    }

    /**
     * True when the pair is in either the isDW2 or the isDW3 set; for example, isDW("0003",
     * "0014") is true through isDW3.
     */
    public static boolean isDW(String cat, String value) {
        return isDW2(cat, value) || isDW3(cat, value);
    }

    /**
     * Calls equals on the constant's code rather than on cat, so a null cat gives false without
     * reading value. Matches code 0013 for FC3D or PLS, or code 0016 or 0018 for QXC; for example,
     * isDW2("0007", "0016") is true and isDW2("0007", "0017") is false.
     */
    public static boolean isDW2(String cat, String value) {
        return ((Cat.FC3D.getValue().equals(cat) || Cat.PLS.getValue().equals(cat)) && (value.equals(FC3D222.value)
                || value.equals(PLS222.value)))
                || (Cat.QXC.getValue().equals(cat) && (value.equals(QXCDW2D.value)
                || value.equals(QXCDWS2.value)));
    }

    public static boolean isDW3(String cat, String value) {
        // Matches only code 0014 under FC3D or PLS, so isDW3("0007", "0014") is false.
        return (Cat.FC3D.getValue().equals(cat) || Cat.PLS.getValue().equals(cat)) && (value.equals(FC3D333.value)
                || value.equals(PLS333.value));
    }
}
