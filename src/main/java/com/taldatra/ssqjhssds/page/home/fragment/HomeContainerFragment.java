/*
 * Hosts one HomeFragment page per cached lottery category in a view pager and keeps a category
 * selector strip in step with it. Picking a category in the selector moves the pager to that
 * category's index and passes the category to that page. Swiping only updates the selector's
 * highlighted position. selectCat passes a category on only when it differs from the last one
 * passed, and onDestroyView resets that record.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseFragment;
import com.taldatra.ssqjhssds.common.cache.LotteryCache;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.page.home.activity.PromotionActivity;
import com.taldatra.ssqjhssds.page.home.adapter.FragmentListPagerAdapter;
import com.taldatra.ssqjhssds.page.home.view.CatSelectorView;
import com.taldatra.ssqjhssds.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeContainerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, CatSelectorView.OnCatSelectedListener {
    @Bind(R.id.CatSelectorView)
    CatSelectorView mCatSelectorView;
    @Bind(R.id.HomeViewPager)
    MyViewPager mMyViewPager;
    FragmentListPagerAdapter homePagerAdapter;
    /**
     * The list lives with the fragment instance rather than the view, so the pages outlast view
     * recreation.
     */
    List<Fragment> pageFragments=new ArrayList<>();
    private String selectedCat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home_container,container,false);
        ButterKnife.bind(this, view);
        mCatSelectorView.setOnCatSelectedListener(this);
        initPager();
        return view;
    }

    private void initPager() {
        // The page count is fixed when the first view is created. A new view gets the same pages
        // back from the child fragment manager.
        for(int i=pageFragments.size();i<LotteryCache.getInstance().getCats().size();i++) {
            HomeFragment fragment = new HomeFragment();
            pageFragments.add(fragment);
        }
        homePagerAdapter=new FragmentListPagerAdapter(getChildFragmentManager(),pageFragments);

        mMyViewPager.setAdapter(homePagerAdapter);
        mMyViewPager.addOnPageChangeListener(this);
        // Keeps up to 7 pages on each side of the current one instead of destroying their views.
        mMyViewPager.setOffscreenPageLimit(7);
        selectCat(Cat.SSQ.getValue(),0);
    }

    /**
     * The comparison is with the last category passed to any page, so picking the same category
     * again does nothing.
     */
    private void selectCat(String catId,int position){
        HomeFragment fragment= (HomeFragment) pageFragments.get(position);
        if(!catId.equals(selectedCat)) {
            selectedCat = catId;
            fragment.onLotteryTypeChanged(catId);
        }
    }

    @Override
    public void onCatSelected(String cat) {
        // The page index is the category's position in the cached list, which matches the order
        // initPager created the pages in.
        int position=LotteryCache.getInstance().getCats().indexOf(cat);
        mMyViewPager.setCurrentItem(position);
        selectCat(cat,position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the selector changes here; a swiped-to page gets no category from this call.
        mCatSelectorView.setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        // Cancels pending type work in every page before the views go, so a new view's selectCat
        // hands page 0 its category again.
        for (Fragment f : pageFragments) {
            ((HomeFragment) f).cancelTypePending();
        }
        selectedCat = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.Promotion)
    public void onClick() {
        PromotionActivity.start(getBaseActivity());
    }
}
