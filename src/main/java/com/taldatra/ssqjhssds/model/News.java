/*
 * Summary row of a news list: title and time are mapped, and id is read under its own name.
 */
package com.taldatra.ssqjhssds.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class News implements Serializable {

    @SerializedName("informationtitile")
    public String title;

    @SerializedName("informationtime")
    public String time;

    public String id;

}
