/*
 * OkClient that adds identifying and signature headers to each request before sending it. execute
 * copies the existing headers, appends user id, platform, version, package, channel, a timestamp
 * and a sign computed from body and timestamp, then rebuilds the Request with the same method, URL
 * and body, logs it and delegates to OkClient.
 */
package com.taldatra.ssqjhssds.http;

import android.text.TextUtils;

import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.util.Logger;
import com.taldatra.ssqjhssds.util.PasswordEncoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

public class SignedOkClient extends OkClient {

  public SignedOkClient() {
    super();
  }

  @Override
  public Response execute(Request request) throws IOException {
    ArrayList<Header> signatureHeaders = new ArrayList<>(request.getHeaders());
    signatureHeaders.add(new Header("userid", getUserId()));
    signatureHeaders.add(new Header("platform", "android"));
    signatureHeaders.add(new Header("version", com.taldatra.ssqjhssds.common.DeviceInfo.versionName));
    signatureHeaders.add(new Header("package", com.taldatra.ssqjhssds.common.DeviceInfo.packageName));
    signatureHeaders.add(new Header("channel", com.taldatra.ssqjhssds.common.AppConfig.getChannel()));
    // Whole seconds since the epoch as a decimal string; the same value is both sent and signed.
    String timestamp = "" + System.currentTimeMillis() / 1000;
    signatureHeaders.add(new Header("t", timestamp));
    String sign = sign(timestamp, request.getBody());
    signatureHeaders.add(new Header("sign", sign));
    Request signatureRequest = new Request(request.getMethod(), request.getUrl(), signatureHeaders, request.getBody());

    StringBuffer stringBuffer = new StringBuffer();
    for (Header header : signatureHeaders) {
      stringBuffer.append(header.getName()).append(":").append(header.getValue()).append("\n");
    }
    Logger.logInfo("headers:" + stringBuffer.toString());
    Logger.logInfo("api:" + signatureRequest.getUrl());
    return super.execute(signatureRequest);
  }

  final String SECRET = "YOUR_SIGN_SECRET";

  private String sign(String timestamp, TypedOutput typedOutput) {
    String body = "";
    if (typedOutput instanceof TypedByteArray) {
      TypedByteArray typedByteArray = (TypedByteArray) typedOutput;
      try {
        body = new String(typedByteArray.getBytes(), "utf-8");
        body = body.replace("&", "|");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    // The signed string is the body with each & turned into |, then | and the timestamp if the
    // body is non-empty, then SECRET; for example body a=1&b=2 and timestamp 100 give a=1|b=2|100
    // followed by SECRET, while a body that is not a TypedByteArray signs as 100 followed by
    // SECRET.
    String sign = PasswordEncoder.encode(body + (TextUtils.isEmpty(body) ? "" : "|") + timestamp + SECRET);
    // An empty result, or one shorter than 8 characters, yields a null sign header value.
    return TextUtils.isEmpty(sign) || sign.length() < 8 ? null : sign;
  }

  private String getUserId() {
    // Sends an empty user id when nobody is logged in.
    return  AccountManager.getInstance().isLoggedIn() ? AccountManager.getInstance().getUserId() : "";
  }
}
