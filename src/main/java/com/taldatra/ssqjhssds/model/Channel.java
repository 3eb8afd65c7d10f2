/*
 * Serializable holder for a single channel string.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;

public class Channel implements Serializable {

    public String channel;
}
