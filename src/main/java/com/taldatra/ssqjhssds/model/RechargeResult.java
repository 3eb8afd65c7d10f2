/*
 * Paged recharge log response.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;
import java.util.List;

public class RechargeResult extends CommonResult implements Serializable {
    /**
     * Both field names are used as keys as they stand.
     */
    public int pagecount;
    // 充值记录
    public List<Recharge> rechargloglist;
}
