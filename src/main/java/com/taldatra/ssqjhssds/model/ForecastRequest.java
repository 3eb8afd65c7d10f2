/*
 * Paged forecast query parameters, with lowercase names that serve directly as keys.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;

public class ForecastRequest extends BaseRequest implements Serializable {
    
    public int pagesize;
    public int page;

    public String forecasttype;
    public String lotterytype;
}
