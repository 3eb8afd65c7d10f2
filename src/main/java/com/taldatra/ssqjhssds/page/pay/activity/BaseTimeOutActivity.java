/*
 * Base screen that shows a pay item, an amount and a tappable hotline line, and talks to other
 * screens only through bus events. Refresh posts RechargeRefreshEvent so listening recharge pages
 * query again, and leaving posts TimeoutEvent first. Subclasses supply the amount by overriding
 * showMoney, which setupViews calls after initServiceLink.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.event.RechargeRefreshEvent;
import com.taldatra.ssqjhssds.event.TimeoutEvent;
import com.taldatra.ssqjhssds.util.CallUtil;

public class BaseTimeOutActivity extends BaseActivity  {
    // 充值项目
    @Bind(R.id.ProjectType) protected TextView mProjectType;
    // 充值金额
    @Bind(R.id.RechargeType)
    protected TextView mRechargeType;
    @Bind(R.id.Refresh)
    protected TextView mRefresh;
    @Bind(R.id.Service) protected TextView mService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The runnable is posted to the current thread's looper, so it runs only after this
            // onCreate call has returned, including the subclass code that sets the layout and
            // binds the views.
            new Handler().postDelayed(BaseTimeOutRunnable.create(this),10);
    }

    final void setupViews() {
        initServiceLink();
        showMoney();
    }
    protected void initServiceLink(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("");
        SpannableString qqText = new SpannableString(getString(R.string.qq));
        // The span covers the whole hotline text, so a tap anywhere on it calls the hotline
        // helper; updateDrawState colours and underlines it like a link.
        qqText.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                CallUtil.callHotline(BaseTimeOutActivity.this);
            }
            @Override public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.a));
                ds.setUnderlineText(true);
            }
        },0, qqText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(qqText);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan; the
        // transparent highlight hides the pressed-state background.
        mService.setMovementMethod(LinkMovementMethod.getInstance());
        mService.setHighlightColor(Color.TRANSPARENT);
        mService.setText(builder);
    }
    protected void showMoney() {

    }
    protected void refreshPayState(){
        AppProxy.getInstance().getBus().post(new RechargeRefreshEvent());
    }
    @OnClick({ R.id.Refresh }) public void onClick() {
        refreshPayState();
    }
    @Override public void navigateBackOrHome() {
        AppProxy.getInstance().getBus().post(new TimeoutEvent());
        super.navigateBackOrHome();
    }
}
