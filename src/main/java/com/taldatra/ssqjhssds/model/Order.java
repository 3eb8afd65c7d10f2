/*
 * Order payload whose fields carry no annotations, so their names are the keys used when Gson
 * handles it.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    public String typeCode;
    public String redIds;
    public long price;
    public int item;
    public String multiples;
    public int repeats;
    public int issue;
    public int payManner;

    /**
     * Each line item is an OrderDetail.
     */
    public List<OrderDetail> detailJson;

}
