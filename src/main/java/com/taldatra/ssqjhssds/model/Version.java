/*
 * Update notice: force goes into status, versions into newCode, changelog into content and
 * downloadurl into url.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Version implements Serializable {

    @SerializedName("force")
    public int status;// 强制更新(0不强制，1强制)

    @SerializedName("versions")
    public String newCode;

    // 变更日志
    @SerializedName("changelog")
    public String content;

    @SerializedName("downloadurl")
    public String url;

    /**
     * Only status == 1 forces the update; 0 or any other value, including an absent force key,
     * gives false.
     */
    public boolean forceUpdate() {
        return status == 1;
    }
}
