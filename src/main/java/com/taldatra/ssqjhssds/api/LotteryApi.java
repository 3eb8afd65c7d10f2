/*
 * Retrofit service with one call that fetches winning results for a lottery type, filtered by
 * drawstat and paged by page and pagesize, as an Observable of LotteryResult.
 */
package com.taldatra.ssqjhssds.api;

import com.taldatra.ssqjhssds.model.LotteryResult;

import retrofit.http.JsonField;
import retrofit.http.POST;

import rx.Observable;

public interface LotteryApi {

    @POST("/lottery/lotterywinning.jsp")
    public Observable<LotteryResult> getWinningList(@JsonField("lotterytype") String lotterytype, @JsonField("drawstat") int drawstat,
                                                    @JsonField("page") int page, @JsonField("pagesize") int pagesize);

}
