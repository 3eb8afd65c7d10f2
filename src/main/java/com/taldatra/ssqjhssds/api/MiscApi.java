/*
 * Retrofit service for banners and update checks, with their reply classes nested beside it.
 * checkUpdate posts no fields, and its UpdateResult renames the server keys force, changelog,
 * versions and downloadurl to plainer field names.
 */
package com.taldatra.ssqjhssds.api;

import com.google.gson.annotations.SerializedName;
import com.taldatra.ssqjhssds.model.Banner;
import com.taldatra.ssqjhssds.model.CommonResult;

import java.io.Serializable;
import java.util.List;

import retrofit.http.JsonField;
import retrofit.http.POST;

import rx.Observable;

public interface MiscApi {

    @POST("/system/bannerlist.jsp")
    public Observable<BannerResult> getBanners(@JsonField("ltype") String type, @JsonField("page") int page, @JsonField("pagesize") int pageSize);


    @POST("/system/checkversions.jsp")
    public Observable<UpdateResult> checkUpdate();


    static class UpdateResult extends CommonResult implements Serializable {
        @SerializedName("force")
        public int status;
        @SerializedName("changelog")
        public String content;
        @SerializedName("versions")
        public String newCode;
        @SerializedName("downloadurl")
        public String url;

        /**
         * 强制更新
         */
        public boolean forceUpdate()
        {
            // Only a force value of exactly 1 counts as forced; 0, 2 or a missing key, which
            // leaves the int at its default 0, all give false.
            return status == 1;
        }
    }

    static class BannerResult extends CommonResult implements Serializable {
        @SerializedName("bannerlist")
        public List<Banner> bannerList;
    }
}
