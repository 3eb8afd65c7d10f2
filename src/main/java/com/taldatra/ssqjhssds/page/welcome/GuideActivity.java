/*
 * Shows a swipeable three-image introduction and then moves to the home screen. onCreate first
 * records in ConfigCache that the guide was seen for the current version name. It then builds one
 * full-screen ImageView per drawable id and one indicator dot per page, and attaches
 * GuidePagerAdapter, which serves those prebuilt views by position. onPageSelected refreshes the
 * dots and shows the start button only on the last page. Tapping that button or the last image
 * calls goHome, which opens HomeActivity and finishes this activity.
 */
package com.taldatra.ssqjhssds.page.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.common.cache.ConfigCache;
import com.taldatra.ssqjhssds.model.Guide;
import com.taldatra.ssqjhssds.page.home.activity.HomeActivity;
import com.taldatra.ssqjhssds.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
  @Bind(R.id.MyViewPager) MyViewPager mMyViewPager;
  @Bind(R.id.adLayout) LinearLayout mPointContainer;
  @Bind(R.id.Start) TextView mStart;
  public static void launch(BaseActivity activity) {
    final Intent intent = new Intent(activity, GuideActivity.class);
    activity.startActivity(intent);
  }
   
  //引导界面图
  List<ImageView> pageViews = new ArrayList<ImageView>();
  List<Integer> guideImageIds =new ArrayList<Integer>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setSupportActionBar(null);
    setContentView(R.layout.activity_guide);
    ButterKnife.bind(this);
    // Saving the running version name with needShow false makes WelcomeActivity's needShowGuide
    // evaluate to false when it reads this Guide back, even if the user leaves mid-guide.
    Guide guide = ConfigCache.defaultConfig(Guide.class);
    guide.currentVersion = DeviceInfo.versionName;
    guide.needShow = false;
    ConfigCache.save(guide);
    guideImageIds.add(R.drawable.guide_1);
    guideImageIds.add(R.drawable.guide_2);
    guideImageIds.add(R.drawable.guide_3);

    // The views must exist before the adapter is attached, because instantiateItem reads pageViews
    // by position.
    createPageViews();
    addPageIndicators(guideImageIds.size());
    mMyViewPager.setAdapter(new GuidePagerAdapter());
    mMyViewPager.addOnPageChangeListener(this);

    // 设置ViewPager当前页 为0
    mMyViewPager.setCurrentItem(0, true);
   
  }
  private void createPageViews() {
    for (Integer imageId : guideImageIds) {
      ImageView imageView = new ImageView(this);
      imageView.setImageResource(imageId);// 背景图片
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 铺满全屏
      pageViews.add(imageView);
    }

  }
  /**
   * Dots are only added for two or more pages. With a count of 0 or 1 the container stays empty,
   * so updatePageIndicators returns early and the start button's visibility never changes.
   */
  private void addPageIndicators(int count) {
    mPointContainer.removeAllViews();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Sets a 5 dp margin on each side, converted to pixels; a density of 2.0 gives 10 px.
    params.setMargins((int) (5 * DeviceInfo.density), 0, (int) (5 * DeviceInfo.density), 0);
    if (count > 1) {
      for (int i = 0; i < count; i++) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(params);
        if (i == 0) {
          imageView.setImageResource(R.drawable.banner_point_fill);
        } else {
          imageView.setImageResource(R.drawable.banner_point_empty);
        }

        mPointContainer.addView(imageView);
      }
    }

    mPointContainer.invalidate();
  }

  private void updatePageIndicators(int index) {
    if (mPointContainer.getChildCount() == 0) {
      return;
    }
     // With three dots, index 2 shows the start button and indices 0 and 1 hide it.
     mStart.setVisibility(index==(mPointContainer.getChildCount()-1)?View.VISIBLE:View.GONE);
    for (int i = 0; i < mPointContainer.getChildCount(); i++) {
      ImageView imageView = (ImageView) mPointContainer.getChildAt(i);

      if (i == index) {
        if (imageView != null) {
          imageView.setImageResource(R.drawable.banner_point_fill);
        }
      } else {
        if (imageView != null) {
          imageView.setImageResource(R.drawable.banner_point_empty);
        }
      }
    }
  }

  /**
   * Hands out the prebuilt ImageViews instead of inflating new ones. Each page view is also its
   * key object, so isViewFromObject is an identity check.
   */
  class GuidePagerAdapter extends PagerAdapter {


    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public int getCount() {
      return guideImageIds.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // The view leaves the pager but stays in pageViews, so instantiateItem can add the same
      // instance again later.
      container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      ImageView view = pageViews.get(position);
      container.addView(view);
      // Only the last image gets a listener, and tapping it ends the guide just like the start
      // button.
      if (position == pageViews.size() - 1) {
        view.setOnClickListener(GuideClickListener.create(this));
      }
      return view;
    }

    final void onLastPageClick(View view) {
      goHome();
    }

  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    updatePageIndicators(position);

  }

  private void goHome() {
    HomeActivity.start(this);
    finish();
  }

  @OnClick(R.id.Start )
  public void onClick() {
    goHome();
  }

}
