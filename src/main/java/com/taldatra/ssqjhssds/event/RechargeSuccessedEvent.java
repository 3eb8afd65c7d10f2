/*
 * Serializable event whose only state is the public forecastId string passed to its constructor.
 */
package com.taldatra.ssqjhssds.event;

import java.io.Serializable;

public class RechargeSuccessedEvent implements Serializable {
  public String forecastId;

  public RechargeSuccessedEvent(String id){
    forecastId = id;
  }
}
