/*
 * Simple code and name pair.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;

public class Type implements Serializable {
    public String code;
    public String name;
}
