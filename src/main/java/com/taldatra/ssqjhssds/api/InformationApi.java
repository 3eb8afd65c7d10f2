/*
 * Retrofit service for news. getNewsList posts a caller-built JsonBody, while getNewsDetail posts
 * a single id field. The two nested classes extend CommonResult and give the reply shapes, which
 * Gson fills by field name.
 */
package com.taldatra.ssqjhssds.api;

import com.google.gson.annotations.SerializedName;
import com.taldatra.ssqjhssds.http.JsonBody;
import com.taldatra.ssqjhssds.model.CommonResult;
import com.taldatra.ssqjhssds.model.News;
import com.taldatra.ssqjhssds.model.NewsDetail;

import java.io.Serializable;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.JsonField;
import retrofit.http.POST;

import rx.Observable;

public interface InformationApi {

    @POST("/infomation/infomationlist.jsp")
    public Observable<NewsResult> getNewsList(@Body JsonBody jsonBody);

    @POST("/infomation/infomationdetails.jsp")
    public Observable<NewsDetailResult> getNewsDetail(@JsonField("id") String id);

    static class NewsResult extends CommonResult implements Serializable {
        public int pagecount;
        /**
         * Maps the server's informationtlist key, spelled exactly as sent, onto news.
         */
        @SerializedName("informationtlist")
        public List<News> news;
    }

    static class NewsDetailResult extends CommonResult implements Serializable {
        public NewsDetail information;

    }

}
