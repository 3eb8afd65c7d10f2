/*
 * Retrofit service for subscription packages: three paged calls that all decode into
 * PackageResult. getSubscribePrice narrows the list by subscribetype and getSubscribeList by
 * rechargetype, while getExpertSubscribeList only pages.
 */
package com.taldatra.ssqjhssds.api;

import com.taldatra.ssqjhssds.model.PackageResult;

import retrofit.http.JsonField;
import retrofit.http.POST;

import rx.Observable;

public interface PackageApi {

    @POST("/subscribe/expertsubscribelist.jsp")
    public Observable<PackageResult> getExpertSubscribeList(@JsonField("page") int page, @JsonField("pagesize") int pageSize);

    @POST("/subscribe/subscribeprice.jsp")
    public Observable<PackageResult> getSubscribePrice(@JsonField("page") int page, @JsonField("pagesize") int pageSize,
                                                       @JsonField("subscribetype") String subscribetype);

    /**
     * Sends the same page and pagesize pair as the other two calls, plus a rechargetype string
     * passed through unchanged.
     */
    @POST("/subscribe/subscribelist.jsp")
    public Observable<PackageResult> getSubscribeList(@JsonField("page") int page, @JsonField("pagesize") int pageSize,
                                                    @JsonField("rechargetype") String rechargetype);


}
