/*
 * Checked exception base that keeps a numeric code, the message and the time of the error, with
 * errorTime defaulting to the moment of construction. getErrorContent packs code, message and the
 * printed stack trace into an ErrorContent; ApiResponseDataException and QiniuUploadException
 * override it with other fields.
 */
package com.taldatra.ssqjhssds.exception;

import com.taldatra.ssqjhssds.model.ErrorContent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class BaseException extends Exception {
  public final int code;
  public final String message;
  public final Date errorTime;

  public BaseException(int code, String message) {
    this(code, message, new Date(), null);
  }

  public BaseException(int code, String message, Throwable cause) {
    this(code, message, new Date(), cause);
  }

  public BaseException(int code, String message, Date errorTime) {
    this(code, message, errorTime, null);
  }

  public BaseException(int code, String message, Date errorTime, Throwable cause) {
    super(message, cause);
    this.code = code;
    this.message = message;
    this.errorTime = errorTime;
  }

  @ReportContent
  public ErrorContent getErrorContent() {
    ErrorContent errorContent = new ErrorContent();
    errorContent.code = code;
    errorContent.message = message;
    errorContent.stack = stackTraceAsString();
    return errorContent;
  }

  /**
   * Prints the stack trace into an in-memory stream and decodes the bytes as UTF-8; any exception
   * while doing so yields an empty string, and the PrintStream is closed either way.
   */
  public String stackTraceAsString() {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(baos);
    try {
      printStackTrace(ps);
      byte[] data = baos.toByteArray();
      return new String(data, "UTF-8");
    } catch (Exception exception) {
      return "";
    } finally {
      ps.close();
    }
  }
}
