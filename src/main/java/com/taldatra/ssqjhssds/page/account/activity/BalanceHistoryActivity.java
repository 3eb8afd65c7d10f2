/*
 * Shows two tab labels above a pager of two BalanceFragments. Tab taps and page swipes both end in
 * selectTab, which moves the pager, marks the tab and passes the page its give value.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.page.account.fragment.BalanceFragment;
import com.taldatra.ssqjhssds.page.home.adapter.FragmentListPagerAdapter;
import com.taldatra.ssqjhssds.view.MyViewPager;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab screen: BalanceDetail (give 0, recharges) and GiveDetail (give 1, gifts), each a
 * BalanceFragment page of the pager.
 */
public class BalanceHistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    MyViewPager mMyViewPager;
    /**
     * Index i here, in tabViews and in the pager all refer to the same tab.
     */
    List<Fragment> fragments = new ArrayList<>();
    private List<TextView> tabViews = new ArrayList<>();

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, BalanceHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "金币明细");
        setContentView(R.layout.activity_balance_history);
        mMyViewPager = (MyViewPager) findViewById(R.id.HomeViewPager);
        tabViews.add((TextView) findViewById(R.id.BalanceDetail));
        tabViews.add((TextView) findViewById(R.id.GiveDetail));
        // Builds the tab listeners and the fragments together so their indexes line up; index is
        // copied into a final local for the lambda.
        for (int i = 0; i < 2; i++) {
            final int index = i;
            tabViews.get(i).setOnClickListener(v -> selectTab(index));
            fragments.add(new BalanceFragment());
        }
        mMyViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        mMyViewPager.addOnPageChangeListener(this);
        // With a limit of 2 and only two pages, both fragments stay alive and switching tabs does
        // not rebuild them.
        mMyViewPager.setOffscreenPageLimit(2);
        // Runs after the adapter is set. The pager is already on page 0, so no page callback fires
        // and the first tab is marked here.
        selectTab(0);
    }

    private void selectTab(int index) {
        // When the page changes, onPageSelected calls selectTab again. That nested setCurrentItem
        // targets the current page and fires nothing, so the loop stops after one round.
        mMyViewPager.setCurrentItem(index);
        for (TextView tab : tabViews) {
            // The selected tab is the disabled one; the others stay clickable.
            tab.setEnabled(tabViews.get(index) != tab);
        }
        ((BalanceFragment) fragments.get(index)).setGive(index);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        selectTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void onDestroy() {
        // Every fragment in this list is a BalanceFragment, so the cast holds.
        for (Fragment fragment : fragments) {
            ((BalanceFragment) fragment).cancelPendingLoad();
        }
        super.onDestroy();
    }
}
