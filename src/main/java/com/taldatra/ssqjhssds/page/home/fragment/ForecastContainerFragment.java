/*
 * Shows one ForecastFragment page per cached lottery category in a view pager, and keeps the
 * pager, the category selector and the current page in step. A pick in the selector moves the
 * pager and passes the category to the matching page through selectCat. A swipe only updates the
 * selector's highlight. Category requests from outside come in through onCategoryRequested and run
 * later through a Handler. The event bus is registered when the view is built and unregistered
 * when it is destroyed, and recharge events go to the current page.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseFragment;
import com.taldatra.ssqjhssds.common.cache.LotteryCache;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.event.RechargeSuccessedEvent;
import com.taldatra.ssqjhssds.page.home.TextCallback;
import com.taldatra.ssqjhssds.page.home.ActionListener;
import com.taldatra.ssqjhssds.page.home.activity.PromotionActivity;
import com.taldatra.ssqjhssds.page.home.adapter.FragmentListPagerAdapter;
import com.taldatra.ssqjhssds.page.home.view.CatSelectorView;
import com.taldatra.ssqjhssds.view.MyViewPager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ForecastContainerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TextCallback, ActionListener, CatSelectorView.OnCatSelectedListener {


    /**
     * Kept in a field, so the pages outlive a destroyed view and are reused by the next
     * onCreateView.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Bind(R.id.HomeViewPager)
    MyViewPager mMyViewPager;
    FragmentListPagerAdapter adapter;
    @Bind(R.id.CatSelectorView)
    CatSelectorView mCatSelectorView;
    Bus bus;
    ForecastFragment currentFragment;
    /**
     * Null before the first selection and after onDestroyView, so the next selectCat always hands
     * the page its category.
     */
    private String currentCatId;
    /**
     * Set only by onCategoryRequested, so the page can tell a requested switch from an ordinary
     * pick.
     */
    private boolean pendingCatChange;
    String requestedCatId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forecast_container, container, false);
        ButterKnife.bind(this, view);
        mCatSelectorView.setOnCatSelectedListener(this);
        initPager();
        return view;
    }

    private void initPager() {
        // Each registration here is matched by the unregister in onDestroyView.
        bus = com.taldatra.ssqjhssds.common.AppProxy.getInstance().getBus();
        bus.register(this);
        // Pages follow the cache's category order, so a page index equals the category's indexOf
        // position. They are made once: a new view gets the same pages back from the child
        // fragment manager.
        for (int i = fragments.size(); i < LotteryCache.getInstance().getCats().size(); i++) {
            ForecastFragment fragment = new ForecastFragment();
            fragments.add(fragment);
        }

        adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mMyViewPager.setAdapter(adapter);
        mMyViewPager.addOnPageChangeListener(this);
        // Keeps up to seven pages on each side of the current one alive instead of letting them be
        // recreated.
        mMyViewPager.setOffscreenPageLimit(7);
        // Index 0 is passed with SSQ, so the first page gets the SSQ category.
        selectCat(Cat.SSQ.getValue(), 0);
    }

    private void selectCat(String catId, int i) {
        // The cast needs every page to be a ForecastFragment, and i must be a valid page index.
        currentFragment = (ForecastFragment) fragments.get(i);
        Log.d("DevTag", "catId=" + catId + " mCurrentSelectCat=" + currentCatId);
        // Reloads only when the category actually changes. pendingCatChange is cleared on every
        // selection, so only a change that came through onCategoryRequested carries true.
        if (!catId.equals(currentCatId)) {
            currentCatId = catId;
            currentFragment.setCategory(catId, pendingCatChange);
        }
        pendingCatChange = false;
    }

    @Override
    public void onCatSelected(String catId) {
        // An id that is not in the cache gives -1, and fragments.get(-1) in selectCat then throws.
        int i = LotteryCache.getInstance().getCats().indexOf(catId);
        mMyViewPager.setCurrentItem(i);
        this.selectCat(catId, i);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe changes only the selector; currentFragment and currentCatId stay as they were.
        mCatSelectorView.setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.Share)
    public void onClick() {
        PromotionActivity.start(getBaseActivity());
    }

    @Override
    public void onDestroyView() {
        // Stops pending init posts before the pages lose their views, and the pending category
        // selection. With the init posts gone, a new view's selectCat hands page 0 its category
        // again.
        for (Fragment fragment : fragments) {
            ((ForecastFragment) fragment).cancelInitPost();
        }
        handler.removeCallbacks(selectCatRunnable);
        // currentFragment is not cleared here, so after the first view the handler's retry finds
        // it set at once.
        currentCatId = null;
        bus.unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onPurchaseEvent(RechargeSuccessedEvent event) {
        currentFragment.onRechargeSuccess(event);
    }

    @Override
    public void onCategoryRequested(String catId) {
        // Two calls within 100 ms queue two runs, and both select the last requestedCatId. The
        // second run finds the category unchanged and only resets pendingCatChange.
        pendingCatChange = true;
        requestedCatId = catId;
        handler.postDelayed(selectCatRunnable, 100);
    }

    // Retries every 100 ms until a current fragment exists, then selects the pending category
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // currentFragment is set by the first selectCat during view creation, so a request
            // made before then keeps retrying.
            if (currentFragment != null) {
                onCatSelected(requestedCatId);
            } else {
                handler.postDelayed(selectCatRunnable, 100);
            }

        }
    };
    Runnable selectCatRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable only sends an empty message, so the readiness check always runs in
            // handleMessage on the handler's thread.
            handler.sendEmptyMessage(0);
        }
    };

    @Override
    public void resumeAfterLogin() {

    }

    @Override
    public void onUserInfoChanged() {

    }

    @Override
    public void onLoggedIn() {
        // currentFragment is null until initPager has selected a page.
        if (currentFragment != null) {
            currentFragment.reloadForecasts();
        }
    }
}
