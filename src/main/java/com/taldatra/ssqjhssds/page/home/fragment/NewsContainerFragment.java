/*
 * Hosts a swipeable pager of news pages, one per entry of LotteryCache's category list, with three
 * tabs above it that pick the kind of news shown. Picking a category in the selector moves the
 * pager and tells that page which category and type to load; swiping moves the selector back in
 * step through onPageSelected. Choosing a tab updates the current page, and the News tab also
 * hides the selector, loads the default category and locks swiping. Pages are told what to load
 * through setCategory and have pending loads cancelled when the view is destroyed.
 */
package com.taldatra.ssqjhssds.page.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseFragment;
import com.taldatra.ssqjhssds.common.cache.LotteryCache;
import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.page.home.adapter.FragmentListPagerAdapter;
import com.taldatra.ssqjhssds.page.home.enums.NewsType;
import com.taldatra.ssqjhssds.page.home.view.CatSelectorView;
import com.taldatra.ssqjhssds.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewsContainerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, CatSelectorView.OnCatSelectedListener {

    @Bind(R.id.CatSelectorView)
    CatSelectorView mCatSelectorView;
    @Bind(R.id.HomeViewPager)
    MyViewPager mMyViewPager;
    @Bind(R.id.NewsForecast)
    TextView mNewsForecast;
    @Bind(R.id.NewsSkill)
    TextView mNewsSkill;
    @Bind(R.id.NewsNews)
    TextView mNewsNews;

    FragmentListPagerAdapter pagerAdapter;
    List<TextView> newsTypeTabs;

    List<Fragment> newsFragments = new ArrayList<>();
    List<Fragment> preloadFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_container, container, false);
        ButterKnife.bind(this, view);
        mCatSelectorView.setOnCatSelectedListener(this);
        initPager();
        initTabs();
        return view;
    }

    private void initPager() {
        // Pages are created in the order of getCats(), so indexOfCat maps a category to its page
        // position. They are made once: a new view gets the same pages back from the child
        // fragment manager.
        for (int i = newsFragments.size(); i < LotteryCache.getInstance().getCats().size(); i++) {
            NewsFragment newsFragment = new NewsFragment();
            newsFragments.add(newsFragment);
        }
        preloadFragments.add(new NewsFragment());
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), newsFragments);
        mMyViewPager.setAdapter(pagerAdapter);
        mMyViewPager.addOnPageChangeListener(this);
        // Keeps up to seven pages on each side of the current one alive, so swiping back does not
        // recreate them.
        mMyViewPager.setOffscreenPageLimit(7);
        // Starts on the forecast type and the SSQ category, and points page 0 at them.
        newsType = NewsType.Forecast.getValue();
        selectedCat = Cat.SSQ.getValue();
        loadNews(selectedCat, newsType, 0);
    }

    /**
     * Only the page at index is updated; other pages keep whatever category they were last given.
     */
    private void loadNews(String selectedCat, int informationType, int index) {
        NewsFragment fragment = (NewsFragment) newsFragments.get(index);
        fragment.setCategory(selectedCat, informationType);
    }

    private void initTabs() {
        newsTypeTabs = new ArrayList<>();
        newsTypeTabs.add(mNewsForecast);
        newsTypeTabs.add(mNewsSkill);
        newsTypeTabs.add(mNewsNews);
    }

    private int newsType;
    private String selectedCat;

    private void selectNewsType(View v, int informationType) {
        Log.d("devuser", "informationType=" + informationType);
        // The clicked tab is disabled and the others enabled, so the current tab ignores further
        // clicks until another tab is chosen.
        for (TextView typeTab : newsTypeTabs) {
            typeTab.setEnabled(typeTab != v);
        }
        newsType = informationType;
        // News is not split by category: the selector is hidden, the current page is reloaded with
        // the default category and swiping is turned off. The other two types restore the selector
        // and swiping and reload the current page with selectedCat.
        if (informationType == NewsType.News.getValue()) {
            mCatSelectorView.setVisibility(View.GONE);
            ((NewsFragment) newsFragments.get(indexOfCat(selectedCat)))
                    .setCategory(Cat.DEFAULT.getValue(), newsType);
            mMyViewPager.setMovable(false);
        } else {
            mCatSelectorView.setVisibility(View.VISIBLE);
            mMyViewPager.setMovable(true);
            pagerAdapter.setFragments(newsFragments);
            ((NewsFragment) newsFragments.get(indexOfCat(selectedCat)))
                    .setCategory(selectedCat, newsType);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a category to its page position, falling back to page 0 for one not in the list; with
     * categories [A, B, C], B gives 1 and an unknown X gives 0.
     */
    private int indexOfCat(String cat) {
        int index = LotteryCache.getInstance().getCats().indexOf(cat);
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    @Override
    public void onCatSelected(String cat) {
        // Stored so a later tab change reloads this same category.
        NewsContainerFragment.this.selectedCat = cat;
        int index = indexOfCat(cat);
        mMyViewPager.setCurrentItem(index);
        loadNews(cat, newsType, index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        Log.d("devuser", "onPageSelected  position=" + position);
        // Keeps the selector's highlight on the category of the page swiped to.
        mCatSelectorView.setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.NewsForecast, R.id.NewsSkill, R.id.NewsNews})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.NewsForecast:
                selectNewsType(view, NewsType.Forecast.getValue());
                break;
            case R.id.NewsSkill:
                selectNewsType(view, NewsType.Skill.getValue());
                break;
            case R.id.NewsNews:
                selectNewsType(view, NewsType.News.getValue());
                break;
        }
    }

    @Override
    public void onDestroyView() {

        // Each page's pending load is cancelled before this view and its bindings are torn down.
        for (Fragment fragment : newsFragments) {
            ((NewsFragment) fragment).cancelPendingLoad();
        }

        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
