/*
 * Response carrying an updated praise count alongside the inherited status.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;

public class Praise extends CommonResult implements Serializable {

    // 点赞数
    public int praise;

}
