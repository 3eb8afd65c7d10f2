/*
 * Declares the Retrofit service for the expert endpoints. Each method POSTs to a fixed path, sends
 * its arguments under the names in their @JsonField annotations, and returns an RxJava Observable
 * of the parsed reply. List calls are paged by page and pagesize, and follow, disfollow and praise
 * each take an expert id.
 */
package com.taldatra.ssqjhssds.api;

import com.taldatra.ssqjhssds.model.CommonResult;
import com.taldatra.ssqjhssds.model.ExpertForecast;
import com.taldatra.ssqjhssds.model.ExpertResult;
import com.taldatra.ssqjhssds.model.Praise;

import retrofit.http.JsonField;
import retrofit.http.POST;

import rx.Observable;

public interface ExpertApi {

    @POST("/exper/followlist.jsp")
    public Observable<ExpertResult> getFollowList(@JsonField("page") int page, @JsonField("pagesize") int pageSize);


    @POST("/exper/follow.jsp")
    public Observable<CommonResult> follow(@JsonField("expertid") String expertId);


    @POST("/exper/disfollow.jsp")
    public Observable<CommonResult> disfollow(@JsonField("expertid") String expertId);


    /**
     * Takes the same expert id and paging as getExpertForecasts, adds lotterytype and drawstat
     * filters, and decodes into the same ExpertForecast model.
     */
    @POST("/exper/experthistory.jsp")
    public Observable<ExpertForecast> getExpertHistory(@JsonField("lotterytype") String lotterytype,@JsonField("expertid") String expertId,
                                                       @JsonField("drawstat") int drawstat, @JsonField("page") int page, @JsonField("pagesize") int pageSize);

    @POST("/exper/forecastexperbyexper.jsp")
    public Observable<ExpertForecast> getExpertForecasts(@JsonField("expertid") String expertId,
                                                @JsonField("page") int page, @JsonField("pagesize") int pageSize);

    /**
     * The type string is passed through as given, and the reply is a Praise model rather than a
     * CommonResult.
     */
    @POST("/exper/praise.jsp")
    public Observable<Praise> praise(@JsonField("expertid") String expertId, @JsonField("type") String type);

}
