/*
 * Shows one expert's profile and lets the user follow them, praise them or buy a monthly package,
 * with two tabbed pages of content below. The Forecast passed through start fills the header in
 * onCreate, and updateExpertInfo later replaces it with fuller data and sets the follow text,
 * package button and counts. Follow, praise and buy each record pendingAction before requiring
 * login, so the account listener can resume that action after onLogin. Tabs and the ViewPager stay
 * in step through selectTab, which also asks the chosen fragment to load. Bus events for recharges
 * update the purchase count and the package button, and mark tab 0 for reload on resume.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.ExpertApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.event.ExpertsFollow;
import com.taldatra.ssqjhssds.event.GenericEvent;
import com.taldatra.ssqjhssds.event.RechargeSuccessedEvent;
import com.taldatra.ssqjhssds.model.CommonResult;
import com.taldatra.ssqjhssds.model.ExpertForecast;
import com.taldatra.ssqjhssds.model.Forecast;
import com.taldatra.ssqjhssds.model.Praise;
import com.taldatra.ssqjhssds.model.UserInfo;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.account.activity.LoginActivity;
import com.taldatra.ssqjhssds.page.home.adapter.FragmentListPagerAdapter;
import com.taldatra.ssqjhssds.page.home.fragment.ExpertForecastFragment;
import com.taldatra.ssqjhssds.page.home.fragment.ExpertMilitaryFragment;
import com.taldatra.ssqjhssds.page.pay.activity.ExpertPackageRechargeActivity;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.view.CircleMaskImageView;
import com.taldatra.ssqjhssds.view.MyViewPager;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ExpertForecastNewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.Avatar) CircleMaskImageView mAvatar;
    @Bind(R.id.Name) TextView mName;
    @Bind(R.id.Military) TextView mMilitary;
    @Bind(R.id.Intro) TextView mIntro;
    @Bind(R.id.ExpertPackage) TextView mExpertPackage;
    @Bind(R.id.TotalMoney) TextView mTotalPurchaseCount;
    @Bind(R.id.TotalPraise) TextView mTotalPraise;
    @Bind(R.id.MyViewPager) MyViewPager mMyViewPager;
    @Bind(R.id.BalanceDetail) TextView mBalanceDetail;
    @Bind(R.id.GiveDetail) TextView mGiveDetail;
    @Bind(R.id.PraiseIconNormal) ImageView mPraiseIconNormal;
    @Bind(R.id.PraiseIconSelected) ImageView mPraiseIconSelected;

    /**
     * Current expert data. It is read for the id, follow state and package prices, and it is
     * replaced by showForecast and updateExpertInfo.
     */
    private Forecast forecast;
    private int purchaseCount;
    /**
     * Last praise count parsed from likedTime. The animation shows it plus one, and a failed
     * praise restores it.
     */
    private int praiseCount;

    /**
     * True once the user has praised, whether from the server value or from a tap that is still
     * being sent.
     */
    private boolean praised;
    ForecastAccountListener accountListener;

    /**
     * tabViews and fragments are index-aligned: index 0 is BalanceDetail with
     * ExpertForecastFragment, and index 1 is GiveDetail with ExpertMilitaryFragment.
     */
    private List<TextView> tabViews = new ArrayList<TextView>();
    List<Fragment> fragments = new ArrayList<Fragment>();
    private int currentTab;

    // action to resume once the user has logged in
    private int pendingAction;
    /**
     * Values for pendingAction; 0 means nothing is pending, and onLogin restores 0 after
     * dispatching.
     */
    private static final int BUY = 1;
    private static final int FOLLOW = 2;
    private static final int PRAISE = 3;

    /**
     * The Forecast travels as a Serializable extra under "expertForecast", the key initData reads
     * back.
     */
    public static void start(BaseActivity activity, Forecast expertForecast) {
        Intent intent = new Intent(activity, ExpertForecastNewActivity.class);
        intent.putExtra("expertForecast", expertForecast);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The toolbar action starts with empty text. updateExpertInfo fills in the follow text
        // once the user is logged in, and a tap calls onFollowClick.
        setToolbarStyleWithActionText(ToolbarStyle.RETURN_TITLE_TEXT, "专家详情", "", this::onFollowClick);
        // The layout must be set before ButterKnife.bind. Binding must finish before initData,
        // because showForecast writes to the bound views and initTabs adds them to tabViews.
        setContentView(R.layout.activity_expert_forecast_new);
        ButterKnife.bind(this);
        initData();
        initTabs();
    }

    void onFollowClick(View view) {
        toggleFollow();
    }

    private void initData() {
        // This registration pairs with the unregister in onDestroy; the account listener added
        // below is removed there too.
        bus = AppProxy.getInstance().getBus();
        bus.register(this);
        forecast = (Forecast) getIntent().getSerializableExtra("expertForecast");
        accountListener = new ForecastAccountListener();
        AccountManager.getInstance().addListener(accountListener);
        showForecast(forecast);
    }

    private void initTabs() {
        tabViews.add(mBalanceDetail);
        tabViews.add(mGiveDetail);

        fragments.add(new ExpertForecastFragment());
        fragments.add(new ExpertMilitaryFragment());

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mMyViewPager.setAdapter(adapter);
        mMyViewPager.addOnPageChangeListener(this);
        // With two pages, a limit of 2 keeps both fragments alive while switching.
        mMyViewPager.setOffscreenPageLimit(2);
        // Selecting tab 0 here also triggers its first load.
        selectTab(0);
    }

    private void playPraiseAnimation() {
        // Each animator is built on the first praise and reused afterwards. The translation start
        // points are read from the icon's position at that first call.
        if (scaleXAnimator == null) {
            scaleXAnimator = ObjectAnimator.ofFloat(mPraiseIconSelected, "scaleX", 1f, 2f);
        }
        if (scaleYAnimator == null) {
            scaleYAnimator = ObjectAnimator.ofFloat(mPraiseIconSelected, "scaleY", 1f, 2f);
        }
        if (translationXAnimator == null) {
            translationXAnimator = ObjectAnimator.ofFloat(mPraiseIconSelected, "translationX", mPraiseIconSelected.getTranslationX(), mPraiseIconSelected.getTranslationX() + 50);
        }
        if (translationYAnimator == null) {
            translationYAnimator = ObjectAnimator.ofFloat(mPraiseIconSelected, "translationY", mPraiseIconSelected.getTranslationY(), mPraiseIconSelected.getTranslationY() - 50);
        }

        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            // All four animators run together over 300 ms: the selected icon doubles in size while
            // moving 50 px right and 50 px up.
            animatorSet.setDuration(300);
            animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(translationXAnimator).with(translationYAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mPraiseIconSelected.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mPraiseIconSelected.setVisibility(View.GONE);
                    // When the animation ends, the normal icon switches to the selected image and
                    // the count shows one more than praiseCount, e.g. 12 becomes 13. The view
                    // changes before the server answers.
                    mPraiseIconNormal.setImageResource(R.drawable.total_praise_selected);
                    mTotalPraise.setText("" + (praiseCount +1));
                }
            });
        }

        animatorSet.start();
    }

    private void showForecast(Forecast expertForecast) {
        Log.d("devtag", "expertForecast=" + expertForecast);
        forecast = expertForecast;

        // Picasso shows the default avatar while loading and if the URL fails; with no URL, the
        // default is loaded directly.
        String expertsPic = expertForecast.expertsPic;
        if (!TextUtils.isEmpty(expertsPic)) {
            Picasso.with(this).load(expertsPic).placeholder(R.drawable.default_avatar).
                    error(R.drawable.default_avatar).into(mAvatar);
        } else {
            Picasso.with(this).load(R.drawable.default_avatar).into(mAvatar);
        }

        // Name falls back from expertsName to expertName to a fixed default.
        String name = "知名专家";
        if (!TextUtils.isEmpty(expertForecast.expertsName)) {
            name = expertForecast.expertsName;
        } else if (!TextUtils.isEmpty(expertForecast.expertName)) {
            name = expertForecast.expertName;
        }
        mName.setText(name);
        // An empty rank shows "--". An empty description shows a fixed slogan instead of the
        // prefixed description text.
        String rank = TextUtils.isEmpty(expertForecast.rank) ? "--" : expertForecast.rank;
        mMilitary.setText(rank);
        mIntro.setText(TextUtils.isEmpty(expertForecast.expertDesc) ? "精准预测助您天天中奖500万！" : "专家简介:" + expertForecast.expertDesc);
    }

    public void updateExpertInfo(ExpertForecast expertForecast) {
        // The ExpertForecast replaces the stored Forecast, so later follow, buy and id lookups
        // read this newer object.
        forecast = expertForecast;
        // Follow text is set only for a logged-in user; otherwise the action keeps its earlier
        // text.
        if (AccountManager.getInstance().isLoggedIn()) {
            getToolbarWrapper().setActionText(expertForecast.hasFollowed() ? "取消关注" : "+关注");
        }
        mExpertPackage.setVisibility(View.VISIBLE);
        // A subscribed expert gets a disabled button in color e. Otherwise the button offers the
        // monthly price and stays enabled.
        mExpertPackage.setText(expertForecast.hasSubscribed() ? "已包月" : "优惠包月 ¥" + expertForecast.subscribeMonth);
        mExpertPackage.setEnabled(!expertForecast.hasSubscribed());
        mExpertPackage.setTextColor(expertForecast.hasSubscribed() ? getResources().getColor(R.color.e): getResources().getColor(R.color.c));

        purchaseCount = expertForecast.totalPurchase;
        mTotalPurchaseCount.setText("" + purchaseCount);
        // The praise label shows likedTime as given, even when it is not a number.
        mTotalPraise.setText(expertForecast.likedTime);
        // Any praise value above 0 counts as praised; 0 or a negative value does not.
        praised = !(expertForecast.praise <= 0);

        mPraiseIconNormal.setImageResource(praised ? R.drawable.total_praise_selected: R.drawable.total_praise_normal);
        try {
            // For example, likedTime "12" sets praiseCount to 12.
            praiseCount = Integer.valueOf(expertForecast.likedTime);
        } catch (Exception e) {
            // likedTime is not a number; keep the previous count
        }
    }

    private void toggleFollow() {
        // Set before the login check so onLogin can resume it.
        pendingAction = FOLLOW;
        if (!checkLoggedIn()) return;
        // No request is sent without expert data.
        if (forecast == null) return;
        ExpertApi expertApi = AppProxy.getInstance().getApiService().create(ExpertApi.class);
        // The dialog is dismissed on success; on failure, handling is left to handleError.
        showLoadingDialog("", false);
        // The current follow state picks the request: a followed expert is unfollowed, and any
        // other is followed. Results are delivered on the main thread because the callbacks touch
        // views.
        if (forecast.hasFollowed()) {
            expertApi.disfollow(getExpertId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUnfollowSuccess, this::onUnfollowError);
        } else {
            expertApi.follow(getExpertId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFollowSuccess, this::onFollowError);
        }
    }

    void onUnfollowSuccess(CommonResult result) {
        dismissLoadingDialog();
        // Posts ExpertsFollow so other bus subscribers can react, then records follow as 0 on the
        // held expert data.
        AppProxy.getInstance().getBus().post(new ExpertsFollow());
        forecast.follow = 0;
        ToastUtil.showCenterToast(this, "取消关注该专家成功");
        getToolbarWrapper().setActionText("+关注");
    }

    final void onUnfollowError(Throwable error) {
        handleError(error);
    }

    void onFollowSuccess(CommonResult result) {
        dismissLoadingDialog();
        AppProxy.getInstance().getBus().post(new ExpertsFollow());
        forecast.follow = 1;
        ToastUtil.showCenterToast(this, "关注该专家成功");
        getToolbarWrapper().setActionText("取消关注");
    }

    final void onFollowError(Throwable error) {
        handleError(error);
    }

    private void onPraiseClick() {
        // A repeat tap only shows a thank-you toast.
        if (praised) {
            ToastUtil.showCenterToast(this, "您已点赞,感谢支持,祝中大奖！");
        } else {
            // This is recorded before the login check so onLogin can call this method again after
            // the user logs in.
            pendingAction = PRAISE;
            if (!checkLoggedIn()) return;
            // Set before the request, so further taps show the toast instead of sending again.
            // onPraiseError resets it when the request fails.
            praised = true;
            playPraiseAnimation();
            sendPraise();
        }
    }

    /**
     * Opens the login screen and returns false when nobody is logged in. Callers then stop, and
     * onLogin later resumes their pendingAction.
     */
    private boolean checkLoggedIn() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Set by a completed recharge and read by loadTabData for tab 0; onResume and onLogin both
     * clear it after loading.
     */
    private boolean needsReload = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads tab 0 once after a recharge (onLogin loads it itself). loadTabData reads
        // needsReload, so the flag is cleared only afterwards.
        if (needsReload) {
            loadTabData(0);
            needsReload = false;
        }
    }

    private void selectTab(int position) {
        // Every tab except the chosen one is enabled. For example, position 1 enables
        // BalanceDetail and disables GiveDetail.
        this.currentTab = position;
        for (TextView view : tabViews) {
            view.setEnabled(!(tabViews.get(position) == view));
        }
        // Tab taps and page swipes both end here, so tabs, pager and loading stay in step, and
        // each call reloads the chosen tab.
        mMyViewPager.setCurrentItem(position);
        loadTabData(currentTab);
    }

    private void loadTabData(int position) {
        // Only tab 0 receives needsReload; any position other than 0 or 1 loads nothing.
        if (position == 0) {
            ((ExpertForecastFragment)fragments.get(position)).loadExpert(getExpertId(), needsReload);
        } else if (position == 1) {
            ((ExpertMilitaryFragment)fragments.get(position)).loadExpert(getExpertId());
        }
    }

    /**
     * A missing name falls back to the one shown in the header.
     */
    public String getExpertName(String name) {
        // For example, an empty expertsName returns the header text, which showForecast may have
        // set from expertName or the default.
        return TextUtils.isEmpty(name) ? mName.getText().toString() : name;
    }

    private String getExpertId() {
        // Prefers expertId and falls back to expertsId. It returns "" when forecast is null.
        return forecast == null ? "": (TextUtils.isEmpty(forecast.expertId) ? forecast.expertsId: forecast.expertId);
    }

    private void sendPraise() {
        // Failures go to onPraiseError, which undoes the praise shown in advance.
        AppProxy.getInstance().getApiService().create(ExpertApi.class).praise(getExpertId(), "praise")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExpertForecastNewActivity::onPraiseSuccess, this::onPraiseError);
    }

    /**
     * Success keeps the state set in onPraiseClick, so nothing is left to do.
     */
    static void onPraiseSuccess(Praise praise) {

    }

    private void onPraiseError(Throwable error) {
        // Nothing was recorded, so the praise can be sent again and the icon and count go back.
        praised = false;
        // Ending the set runs its end listener, which shows the selected icon and praiseCount + 1.
        // That is why the icon and count are reset after this call.
        animatorSet.end();
        mPraiseIconNormal.setImageResource(R.drawable.total_praise_normal);
        mTotalPraise.setText("" + praiseCount);
        handleError(error);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe updates the tabs and loads the page just as a tab tap does.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.BalanceDetail, R.id.GiveDetail, R.id.ExpertPackage, R.id.TotalPraise, R.id.PraiseIconNormal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.BalanceDetail:
                selectTab(0);
                break;
            case R.id.GiveDetail:
                selectTab(1);
                break;
            case R.id.ExpertPackage:
                // This is recorded before the login check so onLogin can open the recharge screen
                // after login.
                pendingAction = BUY;
                if (!checkLoggedIn()) return;
                ExpertPackageRechargeActivity.start(this, getExpertName(forecast.expertsName), getExpertId(), forecast.originalMonth, forecast.subscribeMonth, "02");
                break;
            case R.id.PraiseIconNormal:
            case R.id.TotalPraise:
                onPraiseClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        bus.unregister(this);
        AccountManager.getInstance().removeListener(accountListener);
        // Only the current tab's fragment has its pending load cancelled, and a dialog is
        // dismissed only for tab 0.
        if (currentTab == 0) {
            ExpertForecastFragment fragment = ((ExpertForecastFragment) fragments.get(currentTab));
            fragment.dismissDialog();
            fragment.cancelPendingLoad();
        } else {
            ((ExpertMilitaryFragment) fragments.get(currentTab)).cancelPendingLoad();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onPurchaseEvent(RechargeSuccessedEvent event) {
        // The purchase is counted only while tab 0 is shown, and that branch also passes the event
        // to tab 0's fragment. On tab 1 the count stays as it was.
        if (currentTab == 0) {
            purchaseCount++;
            mTotalPurchaseCount.setText("" + purchaseCount);
            ((ExpertForecastFragment) fragments.get(currentTab)).onRechargeSuccessed(event);
        }
    }

    @Subscribe
    public void onExpertRechargeComplete(GenericEvent event) {
        // 充值成功
        needsReload = true;
        // Puts the package button into the same subscribed state that updateExpertInfo shows,
        // without waiting for new data. needsReload makes onResume reload tab 0.
        mExpertPackage.setText("已包月");
        mExpertPackage.setEnabled(false);
        mExpertPackage.setTextColor(getResources().getColor(R.color.e));
    }

    /**
     * Registered in initData and removed in onDestroy; it handles only login.
     */
    class ForecastAccountListener implements AccountManager.AccountManagerListener {
        @Override
        public void onLogin(UserInfo userInfo) {
            // Set before loadTabData(0) so that call receives true, and cleared after it so
            // onResume does not load tab 0 again.
            needsReload = true;
            loadTabData(0);
            needsReload = false;
            // Each kind of pending action is resumed here. onPraiseClick and toggleFollow set
            // pendingAction again, so the reset to 0 comes last and later logins resume nothing.
            if (pendingAction == BUY) {
                ExpertPackageRechargeActivity.start(ExpertForecastNewActivity.this, getExpertName(forecast.expertsName), getExpertId(), forecast.originalMonth, forecast.subscribeMonth, "02");
            }
            if (pendingAction == PRAISE) {
                onPraiseClick();
            }
            if (pendingAction == FOLLOW) {
                toggleFollow();
            }
            pendingAction = 0;
        }

        @Override
        public void onLogout() {

        }

        @Override
        public void onUpdate(UserInfo userInfo) {

        }
    }

    /**
     * Built lazily by playPraiseAnimation; onPraiseError ends animatorSet.
     */
    ObjectAnimator scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator;
    AnimatorSet animatorSet;
}
