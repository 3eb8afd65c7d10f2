/*
 * Receives WeChat SDK callbacks for sign-in and sharing. onCreate and onNewIntent hand the
 * incoming intent to the SDK, which calls onResp. onResp turns the result into either a bus event
 * carrying the authorization code or a toast, then finishes the activity in every branch.
 */
package com.taldatra.ssqjhssds.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.common.AppConfig;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The api must exist before handleIntent runs here and in onNewIntent, which reuses this
        // instance.
        api = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest callback, not the one
        // that started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only sign-in replies are SendAuth.Resp; any other successful reply is treated as
                // a share.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    // Posts the raw code; WXInfoService.getToken takes such a value as its code
                    // parameter.
                    AppProxy.getInstance().getBus().post(new WXLoginEvent(code));
                    finish();
                } else {
                    ToastUtil.showCenterToast(this, "分享成功");
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showCenterToast(this, "用户取消");
                finish();
                break;
            default:
                // Any other error code picks the toast text by reply type, so a failed sign-in and
                // a failed share read differently.
                ToastUtil.showCenterToast(this, resp instanceof SendAuth.Resp ? "登录失败" : "分享失败");
                finish();
                break;
        }
    }
}
