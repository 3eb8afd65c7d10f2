/*
 * Receives WeChat payment callbacks and reports them on the app's event bus. The SDK gets the
 * intent from onCreate or onNewIntent and calls onResp, which maps the error code to a
 * PayResultEvent and closes the activity.
 */
package com.taldatra.ssqjhssds.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taldatra.ssqjhssds.common.AppConfig;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);

        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of any other type post nothing and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                AppProxy.getInstance().getBus().post(new WXPaySuccessEvent());
                // Success posts two events: WXPaySuccessEvent first, then PayResultEvent with code
                // 1 and an empty message.
                AppProxy.getInstance().getBus().post(new PayResultEvent(1, ""));
                finish();
            } else if (resp.errCode == -2) {
                AppProxy.getInstance().getBus().post(new PayResultEvent(0, "用户取消支付"));
                finish();
            } else {
                // Any other error code forwards the SDK's errStr unchanged as the message.
                AppProxy.getInstance().getBus().post(new PayResultEvent(0, resp.errStr));
                finish();
            }
        }
    }

}
