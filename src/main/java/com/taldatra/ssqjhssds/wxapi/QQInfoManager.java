/*
 * Builds Retrofit clients for the QQ user-info endpoint at the static host. getInstance lazily
 * creates one shared manager. createService then yields a proxy whose getUserInfo call returns an
 * Observable of User, decoded from the JSON reply.
 */
package com.taldatra.ssqjhssds.wxapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public class QQInfoManager {

    public static QQInfoManager getInstance() {
        if (instance == null) {
            instance = new QQInfoManager();
        }
        return instance;
    }

    /**
     * Builds a new adapter on each call and reads host at that moment, so changing host only
     * affects services created afterwards.
     */
    public QQInfoService createService() {
        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient())
                .setEndpoint(host).setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        return adapter.create(QQInfoService.class);
    }

    public static interface QQInfoService {

        @GET("/user/get_user_info")
        Observable<User> getUserInfo(@Query("oauth_consumer_key") String oauth_consumer_key,
                                     @Query("access_token") String access_token,
                                     @Query("openid") String openid);

        public static class User implements Serializable {

            public String nickname;

            /**
             * Filled from the JSON key figureurl_qq_2 rather than from a key of the same name.
             */
            @SerializedName("figureurl_qq_2")
            public String headImgUrl;

        }

        public static class AccessToken implements Serializable {

            @SerializedName("access_token")
            public String accessToken;

            public String openid;
        }
    }

    static QQInfoManager instance;

    // The sign-in host; a run may point it at a local sign-in stand-in.
    public static String host = "https://graph.qq.com";
}
