/*
 * Reportable exception with report code 4 and a base code of 0.
 */
package com.taldatra.ssqjhssds.exception;

@ReportException(code = 4)
public class RxJavaException extends BaseException {
  public RxJavaException(String message) {
    super(0, message);
  }

  public RxJavaException(String message, Throwable cause) {
    super(0, message, cause);
  }
}
