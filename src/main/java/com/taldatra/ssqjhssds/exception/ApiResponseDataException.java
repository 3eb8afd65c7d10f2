/*
 * Reportable exception with report code 1 and a base code of 0, for a response body that could not
 * be parsed; it keeps the raw response and a URL, and its error content holds url, message and
 * response but no code or stack.
 */
package com.taldatra.ssqjhssds.exception;

import com.taldatra.ssqjhssds.model.ErrorContent;

@ReportException(code = 1)
public class ApiResponseDataException extends BaseException {
  public String response;

  public String url;

  public ApiResponseDataException(String url, String response, String message) {
    this(url, response, message, null);
  }

  public ApiResponseDataException(String url, String response, String message, Throwable cause) {
    super(0, message, cause);
    this.url = url;
    this.response = response;
  }

  @Override
  @ReportContent
  public ErrorContent getErrorContent() {
    ErrorContent errorContent = new ErrorContent();
    errorContent.url = url;
    errorContent.message = message;
    errorContent.response = response;
    return errorContent;
  }
}
