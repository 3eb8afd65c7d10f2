/*
 * Shows a 30-day and a 7-day package page in a pager with matching tab labels. selectPage keeps
 * the pager, the tab state, the current fragment and the package type code in step, whether the
 * user taps a tab or swipes. While a package is selected, a login sends the user to
 * RechargeActivity through the registered AccountManager listener. A successful recharge posted on
 * the app bus closes the screen, and onDestroy undoes both registrations.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.event.RechargeSuccessedEvent;
import com.taldatra.ssqjhssds.model.UserInfo;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.account.fragment.PackageFragment;
import com.taldatra.ssqjhssds.page.home.adapter.FragmentListPagerAdapter;
import com.taldatra.ssqjhssds.page.pay.activity.RechargeActivity;
import com.taldatra.ssqjhssds.view.MyViewPager;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PackageActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @Bind(R.id.MonthPackage)
    TextView mMonthPackage;
    @Bind(R.id.HomeViewPager)
    MyViewPager mMyViewPager;
    @Bind(R.id.WeekPackage)
    TextView mWeekPackage;
    FragmentListPagerAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList<>();
    PackageFragment packageFragment;
    private String packageType;
    private List<TextView> tabViews = new ArrayList<>();
    AccountListener accountListener;
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, PackageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithActionText(ToolbarStyle.RETURN_TITLE_TEXT, "VIP预测套餐", "说明", PackageClickListener.create(this));
        setContentView(R.layout.activity_package);
        // Binding must come before initTabViews and initViewPager, because both read the bound
        // fields.
        ButterKnife.bind(this);
        initTabViews();
        initViewPager();
        accountListener = new AccountListener();
        AccountManager.getInstance().addListener(accountListener);
        // bus is inherited from BaseActivity. It is registered here and unregistered in onDestroy,
        // so onRechargeSuccessed only receives events while this activity exists.
        bus = AppProxy.getInstance().getBus();
        bus.register(this);
    }

    void openDescription(View view) {
        PackageDescActivity.start(this);
    }

    private void initTabViews() {
        tabViews.add(mMonthPackage);
        tabViews.add(mWeekPackage);
    }

    private void initViewPager() {
        // One page per tab: index 0 pairs with mMonthPackage and index 1 with mWeekPackage,
        // matching the order in initTabViews and onClick.
        for (int i = 0; i < 2; i++) {
            PackageFragment fragment = new PackageFragment();
            fragments.add(fragment);
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mMyViewPager.setAdapter(pagerAdapter);
        mMyViewPager.addOnPageChangeListener(this);
        // A limit of 2 keeps both fragments attached, so neither page is destroyed when it is off
        // screen.
        mMyViewPager.setOffscreenPageLimit(2);
        // Selecting page 0 here sets packageFragment and packageType before any listener can read
        // them.
        selectPage(0);
    }

    /**
     * When this is reached from onPageSelected, the pager is already on that item, so
     * setCurrentItem does not trigger another page change.
     */
    private void selectPage(int position) {
        mMyViewPager.setCurrentItem(position);
        for (TextView tabView : tabViews) {
            // The selected tab is disabled and the other one enabled; for example, position 1
            // disables mWeekPackage and enables mMonthPackage.
            tabView.setEnabled(tabViews.get(position) != tabView);
        }
        packageFragment = (PackageFragment) fragments.get(position);
        // Position 0 maps to type "02" and position 1 to "01". onLogin reads this code back to
        // choose the 30-day or 7-day label.
        packageType = position == 0 ? "02" : "01";
        packageFragment.setType(packageType);
    }

    @OnClick({R.id.MonthPackage, R.id.WeekPackage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.MonthPackage:
                selectPage(0);
                break;
            case R.id.WeekPackage:
                selectPage(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class AccountListener implements AccountManager.AccountManagerListener{

        @Override
        public void onLogin(UserInfo userInfo) {
            // With no selected package there is nothing to charge for, so the login is ignored.
            if (packageFragment.getSelectedPackage() == null) return;
            // The recharge title joins the lottery type's name and the duration label; for
            // example, type "01" adds 7天套餐包.
            RechargeActivity.startFromPackage(PackageActivity.this,packageFragment.getSelectedPackage().showPrice,
                    packageFragment.getSelectedPackage().id, Cat.value2Name(packageFragment.getSelectedPackage().lotteryType) + " " +
                             (packageType.equals("01") ? "7天套餐包" : "30天套餐包"),true );
        }

        @Override
        public void onLogout() {

        }

        @Override
        public void onUpdate(UserInfo userInfo) {

        }
    }

    @Override
    protected void onDestroy() {
        // packageFragment is set by selectPage during onCreate, and the null check covers a
        // destroy that happens before that.
        if (packageFragment != null) {
            packageFragment.cancelPendingLoad();
        }
        // Both removals mirror onCreate; without them the bus and AccountManager would keep
        // holding this finished activity.
        bus.unregister(this);
        AccountManager.getInstance().removeListener(accountListener);
        super.onDestroy();
    }
    @Subscribe
    public void onRechargeSuccessed(RechargeSuccessedEvent event){
        Log.d("devuser","package  onRechargeSuccessed");
        finish();
    }
}
