/*
 * Serializable class with no fields, so instances carry nothing beyond their type.
 */
package com.taldatra.ssqjhssds.event;

import java.io.Serializable;

public class RechargeRefreshEvent implements Serializable {
}
