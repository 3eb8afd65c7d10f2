/*
 * Screen that shows the amount passed to startTimeOut and closes itself when any of three bus
 * events reports a finished payment. Its Refresh posts RechargeRefreshEvent and then shows a
 * loading dialog, which stays up until a success event finishes the screen or a new intent
 * dismisses it. It is registered on the bus from onCreate until onDestroy.
 */
package com.taldatra.ssqjhssds.page.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.event.BalanceRechargeComplete;
import com.taldatra.ssqjhssds.event.GenericEvent;
import com.taldatra.ssqjhssds.event.RechargeSuccessedEvent;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.squareup.otto.Subscribe;

public class RechargeTimeOutActivity extends BaseTimeOutActivity {

  public static void startTimeOut(BaseActivity activity, float money) {
    Intent intent = new Intent(activity, RechargeTimeOutActivity.class);
    intent.putExtra("money", money);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarStyleWithActionText(ToolbarStyle.TITLE_TEXT, "", "",
        RechargeTimeOutClickListener.create(this));
    setContentView(R.layout.activity_recharge_time_out);
    ButterKnife.bind(this);
    bus = AppProxy.getInstance().getBus();
    bus.register(this);
  }

  void onBackClick(View v) {
    navigateBackOrHome();
  }

  @Override protected void showMoney() {
    // The float is printed in Java's default form, so 2 shows as "2.0" and a missing extra shows
    // "0.0".
    mRechargeType.setText("" + getIntent().getFloatExtra("money", 0) + "");
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Log.d("PayTrace", "onNewIntent");
    showMoney();
    dismissLoadingDialog();
  }

  @Override protected void refreshPayState() {
    super.refreshPayState();
    showLoadingDialog("", false);
  }

  @Subscribe public void onRechargeSuceessed(RechargeSuccessedEvent event) {
    Log.d("PayTrace", "onRechargeSuceessed");
    dismissLoadingDialog();
    finish();
  }

  /**
   * Balance recharge completion and expert package payment are handled the same way as a recharge
   * success: the loading dialog is dismissed and the screen finishes.
   */
  @Subscribe public void onBalanceRecharged(BalanceRechargeComplete event) {
    onRechargeSuceessed(null);
  }

  @Subscribe public void onExpertPackagePaid(GenericEvent event) {
    onRechargeSuceessed(null);
  }

  @Override protected void onDestroy() {
    bus.unregister(this);
    super.onDestroy();
  }
}
