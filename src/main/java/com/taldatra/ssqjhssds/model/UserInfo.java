/*
 * Account summary: userid, token, account, userpic and nickname are mapped onto id, ticket,
 * mobile, avatar and alias.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * long counters default to 0 when absent.
     */
    public long red;// 红豆
    public long score;// 积分
    public long cashMoney;// 可提现金额
    public String slogan;

    @SerializedName("userid")
    public String id;// 用户id
    @SerializedName("token")
    public String ticket;// 用户ticket
    @SerializedName("account")
    public String mobile;// 手机号

    public String balance;// 彩金余额
    @SerializedName("userpic")
    public String avatar;

    public String name;
    public String idNo;// 身份证号
    public String bank;
    public String prizeName;
    public String cardNo;// 银行卡号
    /**
     * Raw int flag with no helper; callers read the number directly.
     */
    public int cardStatus;// 是否绑定银行卡
    // 是否身份认证
    public int identifyStatus;
    // 是否完善资料
    public int infoStatus;

    @SerializedName("nickname")
    public String alias;
    public String t_account;
}
