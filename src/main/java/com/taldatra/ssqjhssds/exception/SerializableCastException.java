/*
 * Unchecked exception that only carries a detail message string.
 */
package com.taldatra.ssqjhssds.exception;

public class SerializableCastException extends RuntimeException {
  public SerializableCastException(String detailMessage) {
    super(detailMessage);
  }
}
