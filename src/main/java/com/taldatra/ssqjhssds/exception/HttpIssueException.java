/*
 * Base for HTTP-level errors that adds a handled flag, false until setHandled is called;
 * ApiErrorHandler sets it when it starts a logout.
 */
package com.taldatra.ssqjhssds.exception;

public class HttpIssueException extends BaseException{
  private boolean isHandled;

  public HttpIssueException(int code, String message) {
    super(code, message);
  }

  public HttpIssueException(int code, String message, Throwable cause) {
    super(code, message, cause);
  }

  public boolean isHandled() {
    return isHandled;
  }

  public void setHandled(boolean isHandled) {
    this.isHandled = isHandled;
  }
}
