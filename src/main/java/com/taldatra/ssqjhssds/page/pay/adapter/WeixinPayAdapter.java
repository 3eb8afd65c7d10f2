/*
 * Checks that WeChat is installed, builds a PayReq from the order data and sends it, then waits on
 * the app event bus for the result. The registered flag keeps register and unregister paired.
 */
package com.taldatra.ssqjhssds.page.pay.adapter;

import com.taldatra.ssqjhssds.common.AppConfig;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.model.PayModel;
import com.taldatra.ssqjhssds.page.pay.activity.BaseRechargeActivity;
import com.taldatra.ssqjhssds.page.pay.intf.PayWayAdapter;
import com.taldatra.ssqjhssds.wxapi.PayResultEvent;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Pays through WeChat. The result comes back as the PayResultEvent that WXPayEntryActivity posts.
 */
public class WeixinPayAdapter implements PayWayAdapter<PayModel.Weipay> {
    private final BaseRechargeActivity activity;
    /**
     * The callback of the latest payWith call; each result goes to it.
     */
    private Callback callback;
    private boolean registered = false;

    public WeixinPayAdapter(BaseRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void prepare() {
        // Drops a subscription left by an earlier attempt, so that attempt's late result cannot
        // reach the next payment.
        unregister();
    }

    @Override
    public void payWith(PayModel.Weipay data, Callback callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConfig.wxAppId);
        if (!api.isWXAppInstalled()) {
            // Fails at once, without touching the bus or the stored callback.
            callback.onFail("您还没有安装微信哦！");
            return;
        }
        api.registerApp(AppConfig.wxAppId);
        // Stored before the request goes out, so a result that arrives right after sendReq finds
        // it.
        this.callback = callback;
        if (!registered) {
            AppProxy.getInstance().getBus().register(this);
            registered = true;
        }
        PayReq req = new PayReq();
        req.appId = data.appId;
        req.partnerId = data.partnerId;
        req.prepayId = data.prepayid;
        req.packageValue = data.packageValue;
        req.nonceStr = data.nonceStr;
        req.timeStamp = data.timeStamp;
        req.sign = data.sign;
        api.sendReq(req);
    }

    @Subscribe
    public void onPayResult(PayResultEvent event) {
        // Unsubscribes first, so one payment gives one callback even if more events are posted.
        unregister();
        // Only code 1 counts as paid; any other code passes the event's message to onFail.
        if (event.code == 1) {
            callback.onSuccess();
        } else {
            callback.onFail(event.message);
        }
    }

    private void unregister() {
        if (registered) {
            AppProxy.getInstance().getBus().unregister(this);
            registered = false;
        }
    }
}
