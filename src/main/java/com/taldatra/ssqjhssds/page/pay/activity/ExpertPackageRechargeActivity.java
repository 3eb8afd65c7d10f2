/*
 * Pays for an expert subscription package: start packs the expert and price strings into the
 * intent, initViews shows them and parses the price, and pay sends one subscribeExpert request.
 * Once orderId is set, queryPayStatus polls the subscription state a second at a time until it is
 * paid, a query fails, or the retry count passes 9. Success posts GenericEvent, which closes an
 * open RechargeTimeOutActivity.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.PayApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.event.GenericEvent;
import com.taldatra.ssqjhssds.event.RechargeRefreshEvent;
import com.taldatra.ssqjhssds.page.pay.model.PayWay;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class ExpertPackageRechargeActivity extends BaseRechargeActivity  {
    @Bind(R.id.Desc) TextView mDesc;
    @Bind(R.id.Money) TextView mMoney;
    @Bind(R.id.OriginPrice) TextView mOriginPrice;
    private String expertId;
    private String subType;
    private float subscribeMoney;
    /**
     * All five values travel as strings; subscribe and origin are display prices that may hold
     * thousands commas.
     */
    public static void start(BaseActivity activity, String expertName,String expertId,String origin,String subscribe,String subType){
        Intent intent = new Intent(activity,ExpertPackageRechargeActivity.class);
        intent.putExtra("origin",origin);
        intent.putExtra("expertId",expertId);
        intent.putExtra("expertName",expertName);
        intent.putExtra("subscribe",subscribe);
        intent.putExtra("subType",subType);
        activity.startActivity(intent);
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE,"订购专家包月");
        setContentView(R.layout.activity_recharge_expert_package);
        ButterKnife.bind(this);
        initViews();
    }

    @Override public void initViews() {
        super.initViews();
        // Registration here is paired with unregister in onDestroy; onRefresh gets events only
        // while registered.
        bus = AppProxy.getInstance().getBus();
        bus.register(this);
        mDesc.setText(""+getIntent().getStringExtra("expertName")+"");
        String money=getIntent().getStringExtra("subscribe");
        mMoney.setText(""+money);
        mOriginPrice.setText(""+getIntent().getStringExtra("origin"));
        // OR-ing in the strike-through flag keeps whatever flags the paint already had while
        // crossing out the original price.
        mOriginPrice.getPaint().setFlags(mOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        expertId=getIntent().getStringExtra("expertId");
        subType=getIntent().getStringExtra("subType");
        mPayWayView.setSource(false);
        mPayWayView.setPayWay(PayWay.WeiXin);
        // The price is parsed only when present: "1,280" loses its comma and becomes 1280f in both
        // money and subscribeMoney, an empty or missing value leaves subscribeMoney at 0, and a
        // non-numeric one makes Float.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(money)){
            if(money.contains(",")) {
                money = money.replace(",", "");
            }
            this.money = this.subscribeMoney = Float.valueOf(money);
        }
    }

    @Override protected void pay() {
        // Nothing is sent unless checkInput passes; the request carries the chosen pay way's
        // value, and its result and error are delivered on the main thread.
        if (checkInput()) {
            super.pay();
            subscription = AppProxy.getInstance().getApiService().create(PayApi.class)
                    .subscribeExpert(mPayWayView.getPayWay().getValue(), subscribeMoney, expertId,subType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ExpertPackageRechargePayResultAction.create(this), ExpertPackageRechargeErrorAction.create(this));
        }
    }
    void handlePayResult(PayApi.PayResult result) {
        processPayResult(result);
    }
    // 支付失败
    final void handlePayError(Throwable throwable) {
        processError(throwable);
    }

    @Override protected String getOrderId(PayApi.PrepayResult order) {
        return order.rechargeorderno;
    }
    @Override protected void queryPayStatus() {
        Log.d("PayTrace", "totalCount=" + totalCount);
        // Each unpaid reply adds one to totalCount before polling again, so from 0 at most ten
        // queries run, each delayed one second, before timeout handling takes over.
        if (totalCount > 9) {
            handleQueryTimeout();
        } else {
            addSubscription(AppProxy.getInstance().getApiService().create(PayApi.class).getExpertSubscribeState(orderId)
                    .delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ExpertPackageRechargeCheckPayAction.create(this), ExpertPackageRechargeFailureAction.create(this)));
        }
    }
    void handleCheckResult(PayApi.CheckPayResult result) {
        // Only payStatus 1 counts as paid; any other value is treated as pending and starts
        // another delayed query.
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
        // A failed status query is not retried; it goes straight to timeout handling.
        Log.d("PayTrace", "e.getMessage()=" + throwable.getMessage());
        handleQueryTimeout();
    }
    @Override protected void handleSuccess() {
        super.handleSuccess();
        Log.d("PayTrace", "recharge" + "  handleSuccess");
        ToastUtil.showCenterToast(this, "套餐订购成功，祝您天天中大奖！");
        // RechargeTimeOutActivity listens for GenericEvent to close itself once the package is
        // paid.
        AppProxy.getInstance().getBus().post(new GenericEvent());
        finish();
    }


    /**
     * Posted by the Refresh button on the timeout screen; polling resumes from the current
     * totalCount, not from 0.
     */
    @Subscribe public void onRefresh(RechargeRefreshEvent event) {
        queryPayStatus();
    }
    @Override protected void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }


}
