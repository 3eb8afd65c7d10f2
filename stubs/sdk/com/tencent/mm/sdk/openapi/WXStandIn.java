// Stand-in for the WeChat SDK: the IWXAPI behind WXAPIFactory, acting as an installed WeChat whose user answers at once.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * sendReq answers the way WeChat does: it starts the app's own wxapi.WXEntryActivity (sign-in, share) or
 * wxapi.WXPayEntryActivity (pay) with the answer in the intent, and handleIntent hands it to onResp.
 * Sign-in and billing are not rebuilt: sign-in answers ERR_USER_CANCEL, pay answers ERR_USER_CANCEL (unpaid),
 * share answers ERR_OK.
 *
 * TEST-ONLY hooks: authCode and payErrCode. Only a test sets them, and it restores the defaults after.
 */
public class WXStandIn implements IWXAPI {
  /** TEST-ONLY. Null (default): sign-in is cancelled; otherwise sign-in answers ERR_OK with this code. */
  public static String authCode = null;
  /** TEST-ONLY. The errCode of pay answers; default ERR_USER_CANCEL. */
  public static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

  private static final String EXTRA_TYPE = "wx_stand_in_type";
  private static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
  private static final String EXTRA_CODE = "wx_stand_in_code";

  private final Context context;

  WXStandIn(Context context) {
    this.context = context;
  }

  /**
   * Returns true for any appId, without the checks against the installed WeChat that the real SDK
   * makes.
   */
  @Override
  public boolean registerApp(String appId) {
    return true;
  }

  /**
   * Always true, unlike the real SDK, which looks for WeChat on the device.
   */
  @Override
  public boolean isWXAppInstalled() {
    return true;
  }

  @Override
  public boolean isWXAppSupportAPI() {
    return true;
  }

  @Override
  public boolean sendReq(BaseReq req) {
    String appPackage = context.getPackageName();
    Intent intent = new Intent();
    if (req instanceof PayReq) {
      intent.setClassName(appPackage, appPackage + ".wxapi.WXPayEntryActivity")
          .putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
          .putExtra(EXTRA_ERR_CODE, payErrCode);
    } else if (req instanceof SendAuth.Req) {
      intent.setClassName(appPackage, appPackage + ".wxapi.WXEntryActivity")
          .putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
          .putExtra(EXTRA_ERR_CODE, authCode == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK)
          .putExtra(EXTRA_CODE, authCode);
    } else {
      intent.setClassName(appPackage, appPackage + ".wxapi.WXEntryActivity")
          .putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
          .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
    }
    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    return true;
  }

  @Override
  public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
    if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
      return false;
    }
    int type = intent.getIntExtra(EXTRA_TYPE, 0);
    BaseResp resp;
    if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
      resp = new PayResp();
    } else if (type == ConstantsAPI.COMMAND_SENDAUTH) {
      SendAuth.Resp authResp = new SendAuth.Resp();
      authResp.code = intent.getStringExtra(EXTRA_CODE);
      resp = authResp;
    } else {
      resp = new SendMessageToWX.Resp();
    }
    resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
    handler.onResp(resp);
    return true;
  }
}
