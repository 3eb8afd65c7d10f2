// Stand-in for the WeChat SDK: WXAPIFactory, hands out an IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
  private WXAPIFactory() {
  }

  public static IWXAPI createWXAPI(Context context, String appId) {
    return new WXStandIn(context);
  }
}
