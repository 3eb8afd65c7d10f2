/*
 * Pays either for a package subscription or for a plain recharge, chosen by the fromPackage extra.
 * The package path calls subscribe with the forecast id; the plain path may first check the stored
 * balance for balance payments, then calls recharge with the amount. getOrderId and queryPayStatus
 * pick the matching id and status endpoint, and polling repeats a second at a time until paid, a
 * query fails, or the retry count passes 9. Success posts RechargeSuccessedEvent.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.PayApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.event.RechargeRefreshEvent;
import com.taldatra.ssqjhssds.event.RechargeSuccessedEvent;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.pay.model.PayWay;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.taldatra.ssqjhssds.view.dialog.BalanceDialog;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RechargeActivity extends BaseRechargeActivity  {
    @Bind(R.id.Money) TextView mMoney;
    @Bind(R.id.Desc) TextView mDesc;
    @Bind(R.id.SubDesc) TextView mSubDesc;
    private String forecastId;
    private boolean fromPackage;
    private String title;
    private String desc;

    /**
     * Plain-recharge entry: money goes in as a float, which initViews reads back with
     * getFloatExtra.
     */
    public static void startWithMoney(BaseActivity activity, String desc,float money, String forecastId) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("desc", desc);
        intent.putExtra("forecastid", forecastId);
        activity.startActivity(intent);
    }
    /**
     * Package entry: the amount is a display string under showmoney, and fromPackage selects the
     * package branch in initViews and pay.
     */
    public static void startFromPackage(BaseActivity activity, String money,String forecastId,String title,boolean fromPackage) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra("showmoney", money);
        intent.putExtra("forecastid", forecastId);
        intent.putExtra("fromPackage", fromPackage);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE,"");
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initViews();
    }

    @Override public void initViews() {
        super.initViews();
        bus = AppProxy.getInstance().getBus();
        bus.register(this);
        forecastId = getIntent().getStringExtra("forecastid");
        fromPackage = getIntent().getBooleanExtra("fromPackage", false);
        Log.d("RechargeTrace","fromPackage="+fromPackage);
        desc=getIntent().getStringExtra("desc");
        if (fromPackage) {
            title=getIntent().getStringExtra("title")+"! 套餐最优惠,期期中大奖！";
            SpannableStringBuilder style=new SpannableStringBuilder(title);
            // The appended suffix is 14 characters, so starting at length minus 12 colours its
            // last 12, the text after the leading "! ". Because the suffix is always added, even a
            // missing title, which concatenates as "null", keeps the start index non-negative.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_red)),title.length()-12,title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mDesc.setText(style);
            String money=getIntent().getStringExtra("showmoney");
            mMoney.setText(""+money);
            // Commas are stripped before parsing, so "1,280" becomes 1280f; an empty amount leaves
            // money unchanged.
            if (!TextUtils.isEmpty(money)) this.money = Float.valueOf(money.replace(",", ""));
            mPayWayView.setPayWay(PayWay.WeiXin);
            mSubDesc.setVisibility(View.INVISIBLE);
        } else {
            mDesc.setText(desc + "");
            // When no money extra is present the amount defaults to 2.
            money = getIntent().getFloatExtra("money", 2);
            mMoney.setText("" + money);
            mSubDesc.setVisibility(View.VISIBLE);
        }
        mPayWayView.setSource(!fromPackage);
    }
    private boolean isFromPackage() {
        return fromPackage;
    }
    private boolean isBalancePay() {
        return mPayWayView.getPayWay() == PayWay.Balance;
    }
    @Override protected void pay() {
        if (checkInput()) {
            super.pay();
            PayApi payApi = AppProxy.getInstance().getApiService().create(PayApi.class);
            // Package payments skip the balance check and go through subscribe; only the plain
            // path can end in the balance dialog.
            if (isFromPackage()) {
                subscription = payApi.subscribe(mPayWayView.getPayWay().getValue(), forecastId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RechargePayResultAction.create(this), RechargeThrowableAction.create(this));
            } else {
                // 余额支付
                if (isBalancePay()) {
                    // The balance is checked on the device before any request: with a stored
                    // balance of "1.5" and money 2, 1.5 < 2, so the loading dialog is dismissed,
                    // BalanceDialog is shown and pay returns without calling recharge. An empty
                    // balance takes the same path.
                    String balance = AccountManager.getInstance().getBalance();
                    if (TextUtils.isEmpty(balance)
                            || Float.valueOf(balance) < money) {
                        dismissLoadingDialog();
                        BalanceDialog.show(this, "",
                                "", RechargeDialogAction.create(this));
                        return;
                    }
                }
                subscription = payApi.recharge(mPayWayView.getPayWay().getValue(), money,
                        forecastId).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RechargeStatusResultAction.create(this),
                                RechargeErrorAction.create(this));
            }
        }
    }
    void handlePayResult(PayApi.PayResult result) {
        processPayResult(result);
    }
    // 支付失败
    final void handlePayError(Throwable throwable) {
        processError(throwable);
    }
    void openBalanceRecharge(AlertDialog alertDialog) {
        alertDialog.dismiss();
        BalanceRechargeActivity.start(this);
    }
    /**
     * For a balance payment the recharge reply itself completes the payment, so success is handled
     * directly; other pay ways go through processPayResult.
     */
    void handleBalanceResult(PayApi.PayResult result) {
            if (isBalancePay()) {
                handleSuccess();
            } else {
                processPayResult(result);
            }
    }
    void handleBalanceError(Throwable throwable) {
        processError(throwable);
    }
    @Override protected void handleSuccess() {
        super.handleSuccess();
        Log.d("RechargeTrace"," fromPackage="+fromPackage+ " recharge" + "  handleSuccess" + " isFromPackage()=" + isFromPackage());
        // fromPackage is read for the toast and then cleared, so later getOrderId and
        // queryPayStatus calls on this instance take the recharge branch.
        if (isFromPackage()) {
            ToastUtil.showCenterToast(this, "套餐订购成功，祝您天天中大奖！");
        }
        fromPackage=false;
        // RechargeTimeOutActivity listens for this event and finishes itself.
        AppProxy.getInstance()
                .getBus()
                .post(new RechargeSuccessedEvent(forecastId));
        finish();
    }
    @Override protected String getOrderId(PayApi.PrepayResult order) {
        // Must stay in step with queryPayStatus: subId pairs with getSubscribeState and payId with
        // getRechargeState.
        return isFromPackage() ? order.subId : order.payId;
    }
    @Override protected void queryPayStatus() {
        Log.d("RechargeTrace", "totalCount=" + totalCount);
        // Each unpaid reply adds one to totalCount, so from 0 at most ten queries, each delayed
        // one second, run before handleQueryTimeout.
        if (totalCount > 9) {
            handleQueryTimeout();
        } else {
            Observable<PayApi.CheckPayResult> rechargeState = isFromPackage() ? AppProxy
                    .getInstance()
                    .getApiService()
                    .create(PayApi.class)
                    .getSubscribeState(orderId) : AppProxy.getInstance()
                    .getApiService()
                    .create(PayApi.class)
                    .getRechargeState(orderId);
            addSubscription(rechargeState.delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RechargeCheckPayAction.create(this),
                            RechargeFailureAction.create(this)));
        }
    }
    void handleCheckResult(PayApi.CheckPayResult result) {
        // Only payStatus 1 counts as paid; anything else waits and queries again.
        if (result.payStatus == 1) {
            onPageHide();
            dismissLoadingDialog();
            handleSuccess();
        } else {
            totalCount++;
            queryPayStatus();
        }
    }
    void handleCheckError(Throwable throwable) {
        // Errors are not retried; they end polling through timeout handling.
        Log.d("RechargeTrace", "e.getMessage()=" + throwable.getMessage());
        handleQueryTimeout();
    }


    /**
     * Triggered by the timeout screen's Refresh; totalCount is not reset, so once it is past 9
     * this goes straight to timeout handling.
     */
    @Subscribe public void onRefresh(RechargeRefreshEvent event) {
        queryPayStatus();
    }

    @Override protected void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
        Log.d("RechargeTrace","onDestroy");
    }

}
