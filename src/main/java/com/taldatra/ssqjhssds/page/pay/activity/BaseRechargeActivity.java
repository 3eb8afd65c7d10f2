/*
 * Runs the payment steps that recharge screens share. A click on the recharge button passes an
 * availability check, then a subclass's pay() validates the input and calls this pay() to cancel
 * any earlier request, reset the flags and show the loader. The subclass requests an order and
 * hands the result to processPayResult, which builds a pay adapter for the chosen pay way and
 * passes it the order data. The adapter's success calls onPayConfirm, which starts the subclass's
 * queryPayStatus polling, and that polling ends in handleSuccess or handleQueryTimeout. The chosen
 * pay way is stored in PayWayCache and read back by initViews, which needs the views bound first.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.PayApi;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.cache.ConfigCache;
import com.taldatra.ssqjhssds.common.cache.UserCache;
import com.taldatra.ssqjhssds.page.pay.adapter.AlipayAdapter;
import com.taldatra.ssqjhssds.page.pay.adapter.WeixinPayAdapter;
import com.taldatra.ssqjhssds.page.pay.intf.PayWayAdapter;
import com.taldatra.ssqjhssds.page.pay.model.PayWay;
import com.taldatra.ssqjhssds.page.pay.model.PayWayListener;
import com.taldatra.ssqjhssds.page.pay.view.PayWayView;
import com.taldatra.ssqjhssds.util.ToastUtil;

import java.io.Serializable;

import rx.Subscription;

public class BaseRechargeActivity extends BaseActivity {

    @Bind(R.id.PayWayView)
    protected PayWayView mPayWayView;
    @Bind(R.id.Recharge)
    protected TextView mRecharge;

    @OnClick(R.id.Recharge)
    public void onClick() {
        if (checkAlipayInstalled()) {
            pay();
        }
    }

    /**
     * Set by a subclass's checkInput and passed to the timeout screen when polling gives up.
     */
    protected float money;
    /**
     * Set by processPayResult and read by the subclass when it polls the recharge state.
     */
    protected String orderId;
    /**
     * Adapter of the last payment; prepare is called on it before a newer result replaces it.
     */
    protected PayWayAdapter payWayAdapter;
    protected boolean created = false;
    protected boolean paySuccess = false;
    protected boolean pending = false;
    private boolean payStarted = false;

    protected Subscription subscription;
    /**
     * Counts the unpaid state checks in the current poll; handleQueryTimeout sets it back to 0.
     */
    int totalCount = 0;
    protected boolean timedOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = false;
    }

    // Remembers the chosen pay way for the next recharge.
    private PayWayListener payWayListener = new PayWayListener() {
        @Override
        public void onPayWayChanged(PayWay payWay) {
            // The stored value is what restorePayWay reads to restore the choice.
            ConfigCache.config(PayWayCache.class, new ConfigCache.ConfigAction<PayWayCache>() {
                @Override
                public void doConfig(PayWayCache config) {
                    Log.d("RechargeLog", "payWay.getValue()=" + payWay.getValue());
                    config.lastPayWay = payWay.getValue();
                }
            });
        }
    };

    public void initViews() {
        restorePayWay();
    }

    protected void restorePayWay() {
        PayWayCache config = ConfigCache.defaultConfig(PayWayCache.class);
        String lastPayWay = config.lastPayWay;
        PayWay payWay = TextUtils.isEmpty(lastPayWay) ? PayWay.WeiXin : PayWay.from(lastPayWay);
        mPayWayView.setPayWay(payWay);
        // The listener is attached only after setPayWay, so the restore runs before any listener
        // has been registered here.
        mPayWayView.setPayWayListener(payWayListener);
    }

    /**
     * Only WeiXin and AliPay get an adapter; any other pay way, Balance included, throws, so
     * callers must switch away from it first.
     */
    protected PayWayAdapter createPayAdapter(PayWay payWay) {
        switch (payWay) {
            case WeiXin:
                return new WeixinPayAdapter(this);
            case AliPay:
                Log.d("RechargeLog", "AliPay");
                return new AlipayAdapter(this);
            default:
                Log.d("RechargeLog", "UnsupportedOperationException");
                throw new UnsupportedOperationException("undefined pay way");
        }
    }

    /**
     * Must cover the same pay ways as createPayAdapter, since processPayResult calls both with the
     * same value.
     */
    protected Object getPayOrderData(PayWay payWay, PayApi.PayResult payResult) {
        switch (payWay) {
            case WeiXin:
                return payResult.rechargeOrder.weipay;
            case AliPay:
                return payResult.rechargeOrder.alipay;
            default:
                throw new UnsupportedOperationException("undefined pay way");
        }
    }

    protected PayWayAdapter.Callback payCallback = new PayWayAdapter.Callback() {
        @Override
        public void onSuccess() {
            Log.d("RechargeLog", "onSuccess");
            // Only the first success of each payment starts confirmation; pay() clears
            // payStarted for the next one.
            if (!payStarted) {
                payStarted = true;
                onPayConfirm();
            }
        }

        // A failure shows the error, if there is one, and starts no polling; processPayResult has
        // already dismissed the loader.
        @Override
        public void onFail(String error) {
            Log.d("RechargeLog", "onFail");
            if (!TextUtils.isEmpty(error)) {
                showToast(error);
            }
        }
    };

    protected void cancelPayRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    // Alipay needs its app installed; other pay ways are always available.
    protected boolean isPayWayAvailable() {
        if (mPayWayView.getPayWay() == PayWay.AliPay) {
            try {
                // getApplicationInfo throws NameNotFoundException when the package is absent, and
                // the catch below turns that into false.
                ApplicationInfo info = getPackageManager().getApplicationInfo("com.eg.android.AlipayGphone", 0);
                return info != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    private boolean checkAlipayInstalled() {
        boolean isAlipayOk = isPayWayAvailable();
        if (!isAlipayOk) {
            ToastUtil.showCenterToast(this, "请下载最新版的支付宝");
        }
        return isAlipayOk;
    }

    protected void pay() {
        cancelPayRequest();
        paySuccess = false;
        payStarted = false;
        showLoadingDialog("", true);
    }

    private long lastClickTime;

    // Ignores clicks that follow the previous one within a second.
    protected boolean checkInput() {
        // Example: with clicks at 0 ms and 800 ms, the second has a gap of 800, which is not more
        // than 1000, so it is refused without moving lastClickTime, and a click at 1001 ms then
        // passes.
        boolean allowed = System.currentTimeMillis() - lastClickTime > 1000;
        if (allowed) {
            lastClickTime = System.currentTimeMillis();
        }
        return allowed;
    }

    protected void processPayResult(PayApi.PayResult payResult) {
        // The flow's order id is kept for the state polling that follows a successful payment.
        orderId = getOrderId(payResult.rechargeOrder);
        dismissLoadingDialog();
        if (payWayAdapter != null) {
            payWayAdapter.prepare();
        }
        payWayAdapter = createPayAdapter(mPayWayView.getPayWay());
        payWayAdapter.payWith(getPayOrderData(mPayWayView.getPayWay(), payResult), payCallback);
    }

    // The id the state call of this flow takes: rechargeorderid for recharges and coins.
    protected String getOrderId(PayApi.PrepayResult order) {
        return order.payId;
    }

    protected void processError(Throwable throwable) {
        dismissLoadingDialog();
        handleError(throwable);
    }

    /**
     * Marks the payment as done and ends the tracked subscriptions before a subclass reports
     * completion.
     */
    protected void handleSuccess() {
        paySuccess = true;
        unsubscribeAll();
    }

    /**
     * Does nothing here; a subclass that polls the recharge state overrides it.
     */
    protected void queryPayStatus() {

    }

    /**
     * Resetting totalCount lets a later poll, such as one a subclass starts on a refresh event,
     * run its full count again.
     */
    public void handleQueryTimeout() {
        timedOut = true;
        totalCount = 0;
        dismissLoadingDialog();
        ToastUtil.showCenterToast(this, "请求超时");
        RechargeTimeOutActivity.startTimeOut(this, money);
    }

    /**
     * Clears timedOut from any earlier attempt before the subclass starts polling.
     */
    public void onPayConfirm() {
        timedOut = false;
        logPageShow();
        showLoadingDialog("支付确认中...", false);
        queryPayStatus();
    }

    @UserCache(clearWhenLogout = true)
    public static class PayWayCache implements Serializable {
        public String lastPayWay = PayWay.WeiXin.getValue();
    }
}
