/*
 * Serializable class with no fields, so instances differ only by type.
 */
package com.taldatra.ssqjhssds.event;

import java.io.Serializable;

public class TimeoutEvent implements Serializable {
}
