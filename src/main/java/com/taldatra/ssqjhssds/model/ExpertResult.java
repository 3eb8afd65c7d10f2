/*
 * Response holding the followlist array as Forecast objects, along with the inherited status
 * fields.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExpertResult extends CommonResult implements Serializable {

    @SerializedName("followlist")
    public List<Forecast> list;

}
