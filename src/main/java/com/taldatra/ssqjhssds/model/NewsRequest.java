/*
 * Paged news query; the field names double as keys.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;

public class NewsRequest extends BaseRequest implements Serializable {

    public String ltype;
    public int informationtype;
    // 当前页
    public int page;
    // 每页行数
    public int pagesize;
}
