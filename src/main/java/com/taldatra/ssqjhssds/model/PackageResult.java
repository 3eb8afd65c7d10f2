/*
 * Response with two Package lists, taken from subscribepricelist and subscribeloglist.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackageResult extends CommonResult implements Serializable {

    @SerializedName("subscribepricelist")
    public List<Package> list;
    @SerializedName("subscribeloglist")
    public List<Package> subscribeLogList;

}
