/*
 * Builds Retrofit clients for WeChat's OAuth endpoints at the static host. Sign-in takes two calls
 * in order. getToken swaps an authorization code for an AccessToken, and getUserInfo then needs
 * that token's accessToken and openid to return the profile. getInstance lazily creates one shared
 * manager, and each reply is delivered as an Observable.
 */
package com.taldatra.ssqjhssds.wxapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public class WXInfoManager {

    public static WXInfoManager getInstance() {
        if (instance == null) {
            instance = new WXInfoManager();
        }
        return instance;
    }

    /**
     * Each call builds a fresh adapter and reads host at that moment, so changing host only
     * affects services created later.
     */
    public WXInfoService createService() {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient())
                .setEndpoint(host).setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        return adapter.create(WXInfoService.class);
    }

    public static interface WXInfoService {

        /**
         * grantType is sent exactly as given; this method fills in no default for it.
         */
        @GET("/sns/oauth2/access_token")
        Observable<AccessToken> getToken(@Query("appid") String appId,
                                         @Query("secret") String appSecret,
                                         @Query("code") String code,
                                         @Query("grant_type") String grantType);

        /**
         * Both arguments come from the AccessToken that getToken returned.
         */
        @GET("/sns/userinfo")
        Observable<User> getUserInfo(@Query("access_token") String accessToken,
                                     @Query("openid") String openid);

        public static class User implements Serializable {

            public String nickname;

            /**
             * Decoded from the JSON key headimgurl.
             */
            @SerializedName("headimgurl")
            public String headImgUrl;

            public String openid;
        }

        public static class AccessToken implements Serializable {

            @SerializedName("access_token")
            public String accessToken;

            public String openid;
        }
    }

    static WXInfoManager instance;

    // The sign-in host; a run may point it at a local sign-in stand-in.
    public static String host = "https://api.weixin.qq.com";
}
