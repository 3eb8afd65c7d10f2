/*
 * HttpIssueException that also carries either a request string or a JSON object; each constructor
 * sets the field it is not given to an empty string or an empty JsonObject.
 */
package com.taldatra.ssqjhssds.exception;

import com.google.gson.JsonObject;

public class ApiIssueException extends HttpIssueException {
  public final String request;
  public final JsonObject object;

  public ApiIssueException(String request, int code, String errorMessage) {
    super(code, errorMessage);
    this.request = request;
    this.object = new JsonObject();
  }

  public ApiIssueException(JsonObject object, int code, String errorMessage) {
    super(code, errorMessage);
    this.request = "";
    this.object = object;
  }
}
