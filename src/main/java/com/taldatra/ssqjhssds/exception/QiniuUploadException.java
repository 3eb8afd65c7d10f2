/*
 * Reportable exception with report code 3 that keeps a URL beside the base code and message; its
 * error content holds url, code and message but, unlike the base class, no stack trace.
 */
package com.taldatra.ssqjhssds.exception;

import com.taldatra.ssqjhssds.model.ErrorContent;

@ReportException(code = 3)
public class QiniuUploadException extends BaseException {
  public final String url;

  public QiniuUploadException(int code, String message, String url) {
    this(code, message, url, null);
  }

  public QiniuUploadException(int code, String message, String url, Throwable cause) {
    super(code, message, cause);
    this.url = url;
  }

  @Override
  @ReportContent
  public ErrorContent getErrorContent() {
    ErrorContent errorContent = new ErrorContent();
    errorContent.url = url;
    errorContent.code = code;
    errorContent.message = message;
    return errorContent;
  }
}
