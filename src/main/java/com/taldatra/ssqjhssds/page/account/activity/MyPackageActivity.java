/*
 * Shows two tabs over a pager with two pages, each page a MyPackageFragment. Tab taps and pager
 * swipes both go through selectTab. It moves the pager, disables the chosen tab's label, enables
 * the other one, and passes the index to the chosen fragment through setGive. tabViews and
 * fragments share indices: 0 is the CatPackage tab and 1 is the ExpertPackage tab.
 */
package com.taldatra.ssqjhssds.page.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.page.account.fragment.MyPackageFragment;
import com.taldatra.ssqjhssds.page.home.adapter.FragmentListPagerAdapter;
import com.taldatra.ssqjhssds.view.MyViewPager;
import com.taldatra.ssqjhssds.view.ToolbarStyle;

import java.util.ArrayList;
import java.util.List;

public class MyPackageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.CatPackage)
    TextView mCatPackage;
    @Bind(R.id.ExpertPackage)
    TextView mExpertPackage;
    @Bind(R.id.HomeViewPager)
    MyViewPager mMyViewPager;

    FragmentListPagerAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList<>();
    private int selectedIndex;
    private List<TextView> tabViews = new ArrayList<>();
    MyPackageFragment currentFragment;

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MyPackageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarStyleWithTitle(ToolbarStyle.RETURN_TITLE, "我的套餐");
        setContentView(R.layout.activity_my_package);
        ButterKnife.bind(this);
        // Tabs must be listed before setupPager runs, since its selectTab(0) reads tabViews.
        initTabViews();
        setupPager();
    }

    private void initTabViews() {
        tabViews.add(mCatPackage);
        tabViews.add(mExpertPackage);
    }

    private void setupPager() {
        // Both pages are created up front and kept in fragments, which the adapter and selectTab
        // both index into.
        for (int i = 0; i < 2; i++) {
            MyPackageFragment fragment = new MyPackageFragment();
            fragments.add(fragment);
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mMyViewPager.setAdapter(pagerAdapter);
        mMyViewPager.addOnPageChangeListener(this);
        // An offscreen limit of 2 keeps both pages alive, so switching tabs does not recreate
        // them.
        mMyViewPager.setOffscreenPageLimit(2);
        selectTab(0);
    }


    /**
     * For example, tapping ExpertPackage gives index 1: tab 0 is enabled, tab 1 is disabled, and
     * fragments[1].setGive(1) runs. When the page changes, setCurrentItem also fires
     * onPageSelected, which comes back here with the same index.
     */
    private void selectTab(int index) {
        mMyViewPager.setCurrentItem(index);
        for (TextView tab : tabViews) {
            // Comparing references picks out the label at index; disabling it is how the selected
            // tab is marked.
            tab.setEnabled(tabViews.get(index) != tab);
        }
        currentFragment = (MyPackageFragment)fragments.get(index);
        selectedIndex = index;
        currentFragment.setGive(selectedIndex);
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

    @OnClick({R.id.ExpertPackage, R.id.CatPackage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ExpertPackage:
                selectTab(1);
                break;
            case R.id.CatPackage:
                selectTab(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // currentFragment stays null until selectTab has run. Only the selected fragment's pending
        // load is canceled here.
        if (currentFragment != null) {
            currentFragment.cancelPendingLoad();
        }
        super.onDestroy();
    }
}
