/*
 * Retrofit service for accounts: login, two registration forms, password changes, profile fetch,
 * sign-in, SMS codes, third-party binding and real-name checks. Most calls return UserResult,
 * which extends CommonResult with the user and a bind flag, while calls that only succeed or fail
 * return CommonResult. BuyResult and WithdrawResult are further reply shapes that hold a UserInfo
 * under data.
 */
package com.taldatra.ssqjhssds.api;

import com.google.gson.annotations.SerializedName;
import com.taldatra.ssqjhssds.model.CommonResult;
import com.taldatra.ssqjhssds.model.UserInfo;

import java.io.Serializable;

import retrofit.http.JsonField;
import retrofit.http.POST;

import rx.Observable;

public interface UserApi {

    @POST("/user/login.jsp")
    public Observable<UserResult> login(@JsonField("account") String mobile, @JsonField("pass") String pwd);

    @POST("/user/reguser.jsp")
    public Observable<UserResult> register(@JsonField("account") String mobile, @JsonField("nickname") String nickname,
                                            @JsonField("autcode") String verify, @JsonField("pass") String pwd);

    /**
     * Posts to the same path as register but sends the account and password under t_account and
     * t_userpass, and adds userpic and frm.
     */
    @POST("/user/reguser.jsp")
    public Observable<UserResult> registerFull(@JsonField("autcode") String verify, @JsonField("t_account") String mobile,
                                           @JsonField("t_userpass") String pwd, @JsonField("nickname") String nick,
                                           @JsonField("userpic") String pic,
                                           @JsonField("frm") String from);

    /**
     * Resets the password by account and SMS code with no old password; changePassword below needs
     * the old one instead.
     */
    @POST("/user/modpass.jsp")
    public Observable<CommonResult> modifyPassword(@JsonField("account") String mobile,
                                             @JsonField("autcode") String verify, @JsonField("newpass") String pwd);


    @POST("/user/getinfo.jsp")
    public Observable<UserResult> getUserInfo();

    @POST("/user/sign.jsp")
    public Observable<CommonResult> signIn();

    @POST("/system/sendauthsms.jsp")
    public Observable<CommonResult> sendAuthSms(@JsonField("account") String mobile, @JsonField("m") String from);

    /**
     * Looks up an account by the openid sent as t_account; the reply's isBind flag reports the
     * binding.
     */
    @POST("/user/checkbind.jsp")
    public Observable<UserResult> checkBind(@JsonField("t_account") String openid);


    static class UserResult extends CommonResult implements Serializable {

        public UserInfo user;

        @SerializedName("isbind")
        public String isBind;

        /**
         * True only when isbind arrived as exactly the string "1"; any other value, such as "0" or
         * "true", gives false.
         */
        public boolean isBinded()
        {
            return isBind.equals("1");
        }
    }

    static class BuyResult extends CommonResult implements Serializable {
        public UserInfo data;
    }

    static class WithdrawResult extends CommonResult implements Serializable {
        public UserInfo data;
    }

    @POST("/a/u/pwd")
    Observable<CommonResult> changePassword(@JsonField("oldPwd") String oldPwd, @JsonField("newPwd") String newPwd);

    @POST("/a/u/realname")
    Observable<UserResult> verifyRealName(@JsonField("name") String authName, @JsonField("idNo") String idNo);
}
