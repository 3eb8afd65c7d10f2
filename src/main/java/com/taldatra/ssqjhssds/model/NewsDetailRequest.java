/*
 * Request holding just the id of the news item to fetch.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;

public class NewsDetailRequest implements Serializable {

    public String id;
}
