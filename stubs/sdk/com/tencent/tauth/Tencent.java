// Stand-in for the QQ SDK: Tencent, QQ login and share, acting as a QQ whose user answers at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ login is not rebuilt: login answers onCancel() on the main looper, and shares answer onComplete.
 *
 * TEST-ONLY hook: standInAuthJson. Only a test sets it, and it restores null after.
 */
public class Tencent {
  /**
   * TEST-ONLY. Null (default): login is cancelled. Otherwise login answers onComplete with this JSON
   * (openid, access_token, expires_in).
   */
  public static String standInAuthJson = null;
  /** TEST-ONLY. An activity result whose intent has this extra (a JSON string) answers onComplete with it. */
  public static final String STAND_IN_RESULT_EXTRA = "tencent_stand_in_result";

  private static Tencent instance;

  private String openId;
  private String accessToken;

  private Tencent() {
  }

  /** One shared instance, so the session is the same wherever it is asked. */
  public static synchronized Tencent createInstance(String appId, Context context) {
    if (instance == null) {
      instance = new Tencent();
    }
    return instance;
  }

  public boolean isSessionValid() {
    return openId != null && accessToken != null;
  }

  public void logout(Context context) {
    openId = null;
    accessToken = null;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  /**
   * expiresIn is ignored, so a session never lapses here, unlike in the real SDK.
   */
  public void setAccessToken(String accessToken, String expiresIn) {
    this.accessToken = accessToken;
  }

  public int login(Activity activity, String scope, IUiListener listener) {
    final String json = standInAuthJson;
    if (json == null) {
      new Handler(Looper.getMainLooper()).post(listener::onCancel);
    } else {
      answer(json, listener);
    }
    return 0;
  }

  /**
   * params are ignored, whereas the real SDK hands the share to QQ.
   */
  public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    answer("{}", listener);
  }

  public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
    answer("{}", listener);
  }

  public static boolean handleResultData(Intent data, IUiListener listener) {
    String json = data == null ? null : data.getStringExtra(STAND_IN_RESULT_EXTRA);
    if (json != null) {
      answer(json, listener);
    }
    return json != null;
  }

  /**
   * requestCode and resultCode are ignored here, whereas the real SDK matches requestCode to its
   * login or share request.
   */
  public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    return handleResultData(data, listener);
  }

  /** onComplete with the parsed JSON, on the main looper. */
  private static void answer(String json, IUiListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        listener.onComplete(new JSONObject(json));
      } catch (JSONException e) {
        listener.onError(new UiError());
      }
    });
  }
}
