/*
 * Full news item returned as a response, so it carries status fields as well as type, title,
 * content and time.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsDetail extends CommonResult implements Serializable {

    @SerializedName("informationtype")
    public String type;

    /**
     * Uses the same informationtitile key as News.title.
     */
    @SerializedName("informationtitile")
    public String title;

    @SerializedName("informationconent")
    public String content;

    @SerializedName("informationtime")
    public String time;

}
