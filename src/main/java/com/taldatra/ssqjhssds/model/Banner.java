/*
 * One banner record read from JSON, with btitle and bconent mapped onto title and content.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {

    public String id;
    public int ltype;
    public String pic;
    @SerializedName("btitle")
    public String title;
    @SerializedName("bconent")
    public String content;
    public String url;

}
