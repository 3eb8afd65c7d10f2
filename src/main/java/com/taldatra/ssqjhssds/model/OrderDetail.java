/*
 * Order line item; long amount and item, int multiple, and strings for the codes and number.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;

public class OrderDetail implements Serializable {

    public long amount;

    public String number;

    public String subtypeCode;

    public String pollId;

    public String subtypeName;

    public long item;

    public int multiple;

}
