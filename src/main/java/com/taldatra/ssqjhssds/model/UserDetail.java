/*
 * User profile data with bank cards, personal fields, certification and upload flags, and an h5
 * ticket.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDetail implements Serializable {

    /**
     * Starts as an empty list; when bank_cards is absent the list stays empty.
     */
    public ArrayList<BankCardInfo> bank_cards = new ArrayList<>();
    public String name;// 真实姓名
    public String school;// 学校
    public String city;// 城市
    /**
     * native is a reserved word in Java, so the key is mapped onto nation.
     */
    @SerializedName("native")
    public String nation;// 籍贯
    public String avatar;// 头像地址
    public String mobile;// 手机号
    public String idcard;// 身份证号
    public String education;// 学历
    public String province;// 省份
    // 身份认证状态
    public int certified;
    // 是否上传手机通讯录 0 没有, 1 已上传
    @SerializedName("contacts_upload")
    public int contactsUploaded;

    @SerializedName("h5_ticket")
    public String h5Ticket;// h5的ticket

    /**
     * Only contactsUploaded == 1 gives true; the default 0 means not uploaded.
     */
    public boolean isContactUploaded() {
        return contactsUploaded == 1;
    }

    /**
     * Nested card record whose snake_case names are the keys.
     */
    public static class BankCardInfo implements Serializable {
        public String bank_card_id;
        public String bank_card_no;
        public String bank_name;
        public String bank_logo;
    }

}
