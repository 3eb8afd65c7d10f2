/*
 * Splash screen that waits one second, then refreshes the account and chooses between the guide
 * and the home screen. onCreate logs a JSON summary of device identifiers and posts a StartupTask,
 * which calls leaveSplash. needShowGuide compares the saved Guide with the running version name.
 * The guide path launches GuideActivity. The home path forwards sn and link query parameters from
 * any launch URI. onDestroy clears pending handler work.
 */
package com.taldatra.ssqjhssds.page.welcome;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.common.cache.ConfigCache;
import com.taldatra.ssqjhssds.model.Guide;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.home.activity.HomeActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Timer;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {


  private Timer timer;
  /**
   * Main-thread handler that holds the delayed startup task until it runs or is cleared.
   */
  private final Handler handler = new Handler();



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setSupportActionBar(null);

    setPageName("启动页");
    setContentView(R.layout.activity_welcome);
    logDeviceInfo();
    scheduleStartup();
  }

  private void scheduleStartup() {
     // The task holds this activity and runs after 1000 ms unless onDestroy removes it first. Back
     // is swallowed, so it cannot be dismissed before then.
     handler.postDelayed(StartupTask.create(this),1000);
  }
  final void leaveSplash(){
    refreshAccount();
    openNextPage();
  }
  public boolean needShowGuide() {
    Guide guide = ConfigCache.defaultConfig(Guide.class);
    // Shows the guide when the saved version name differs from the running one, for example a
    // stored 1.0 against a running 1.1, or when needShow is still true.
    return !guide.currentVersion.equals(DeviceInfo.versionName) || guide.needShow;
  }


 
  private void openNextPage() {
    if (needShowGuide()) {
      GuideActivity.launch(this);
      finish();
    }else{
      goHome();
    }
  }
  private void refreshAccount() {
    AccountManager.getInstance().refreshUserInfo();
  }

  // 权限检查（API 23 起通过反射调用 checkSelfPermission）
  public static boolean hasPermission(Context context, String permission) {
    boolean granted = false;
    // From API 23, Context.checkSelfPermission is called through reflection, and any exception
    // counts as not granted. Below 23, the PackageManager is asked about this package.
    if (Build.VERSION.SDK_INT >= 23)
        try {
            int result = ((Integer)Class.forName("android.content.Context").getMethod("checkSelfPermission", new Class[] { String.class }).invoke(context, new Object[] { permission })).intValue();
            if (result == PackageManager.PERMISSION_GRANTED)
                granted = true;
        } catch(Exception e) {
            return false;
        } 
    else if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED)
        granted = true;
    return granted;
}
  
  public static String collectDeviceInfo(Context context) {
    try {
        JSONObject json = new JSONObject();

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony device id is read only when READ_PHONE_STATE is granted. Otherwise it
        // stays null and a fallback is used below.
        String deviceId = hasPermission(context, Manifest.permission.READ_PHONE_STATE) ? tm.getDeviceId() : null;

        String macSerial = null;
        
        FileReader fr = null;
        // Reads the MAC from the wlan0 sysfs file and falls back to eth0. If neither file exists,
        // the second FileNotFoundException reaches the outer catch and the method returns null.
        try {
            fr = new FileReader("/sys/class/net/wlan0/address");
        } catch (FileNotFoundException e) {
            fr = new FileReader("/sys/class/net/eth0/address");
        }
        if (fr != null) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(fr, 1024);
                macSerial = br.readLine();
            } catch (IOException e) {
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        json.put("mac", macSerial); // may be null;
        // Fallback order for device_id is the telephony id, then the MAC, then ANDROID_ID. Empty
        // strings count the same as null.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = macSerial;
        }
        json.put("device_id", TextUtils.isEmpty(deviceId)
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                : deviceId);
        return json.toString();
    } catch (Exception e) { e.printStackTrace(); }
    // Any failure yields null, which logDeviceInfo then logs as the text null.
    return null;
}

  private void logDeviceInfo() {
    Log.d("devuser", "getDeviceInfo=" + collectDeviceInfo(this));
  }


  private void goHome() {
    if (null != timer) {
      timer.cancel();
    }
    Intent intent = new Intent(this,HomeActivity.class);
    Uri url = getIntent().getData();
    // Only a launch URI adds the sn and link extras and starts home in a fresh task, clearing any
    // existing one. A plain launch keeps the default flags.
    if (url != null) {
      String sn= url.getQueryParameter("sn");
      String link= url.getQueryParameter("link");
      intent.putExtra("sn", sn);
      intent.putExtra("link", link);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    startActivity(intent);
    overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
    finish();
  }
  @Override
  protected void onDestroy() {
    // Passing null removes every pending callback and message on this handler, not only the
    // startup task.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
