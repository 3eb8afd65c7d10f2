package com.taldatra.ssqjhssds.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldatra.ssqjhssds.exception.ApiIssueException;
import com.taldatra.ssqjhssds.exception.ApiResponseDataException;

import retrofit.converter.ConversionException;

public class ApiResponseConverter extends BaseGsonConverter {
  public ApiResponseConverter(Gson gson) {
    super(gson);
  }

  @Override
  protected void checkStatus(JsonObject object) throws ConversionException {
    // Both keys must be present; if either is missing, or the body is empty, the response passes
    // unchecked.
    if (object != null && object.has("statuscode") && object.has("statusmsg")) {
      JsonElement statusCodeJson = object.get("statuscode");
      JsonElement statusMessageJson = object.get("statusmsg");

      if (statusCodeJson != null && statusMessageJson != null && !statusMessageJson.isJsonNull()) {
        String message = statusMessageJson.getAsString();

        // An empty or JSON null message, or status 0 or 1, counts as success; any other code
        // becomes an ApiIssueException.
        if (TextUtils.isEmpty(message) || statusCodeJson.getAsInt() == 0 || statusCodeJson.getAsInt() == 1) {
          return;
        }
        throw new ConversionException(new ApiIssueException(object, statusCodeJson.getAsInt(), statusMessageJson.getAsString()));
      }
    }
  }

  @Override
  protected void onParseError(String content, Throwable ex) throws ConversionException {
    // url is left empty here; ApiErrorHandler fills it in from the failed request.
    throw new ConversionException(new ApiResponseDataException("", content, ex.getMessage(), ex));
  }
}
