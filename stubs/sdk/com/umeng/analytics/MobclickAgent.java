// Stand-in for Umeng analytics: MobclickAgent; analytics is an outside service, so nothing is recorded.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
  private MobclickAgent() {
  }

  public static void onEvent(Context context, String eventId) {
  }

  public static void onPause(Context context) {
  }

  public static void onResume(Context context) {
  }
}
