/*
 * Empty Serializable base class that ForecastRequest and NewsRequest extend.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;

public class BaseRequest implements Serializable {
}
