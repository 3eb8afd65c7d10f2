/*
 * Hosts the four tabs of the main screen. addTabFragments fixes the fragment order, and the
 * indicator's positions index into that list, so selecting position i shows fragments.get(i) and
 * hides every other fragment. An intent may carry a start tab and a category; the category waits
 * in pendingCategory until a later tab selection hands it to a TextCallback fragment. Login and
 * user updates from AccountManager fan out to fragments that implement ActionListener, and
 * recharge events from the bus trigger a user info refresh. Both registrations are made in
 * onCreate and undone in onDestroy.
 */
package com.taldatra.ssqjhssds.page.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.api.MiscApi;
import com.taldatra.ssqjhssds.common.AppProxy;
import com.taldatra.ssqjhssds.common.BaseActivity;
import com.taldatra.ssqjhssds.common.DeviceInfo;
import com.taldatra.ssqjhssds.common.cache.LotteryCache;
import com.taldatra.ssqjhssds.common.upgrade.UpgradeChecker;
import com.taldatra.ssqjhssds.common.upgrade.UpgradeDialogHandler;
import com.taldatra.ssqjhssds.event.BalanceRechargeComplete;
import com.taldatra.ssqjhssds.event.RechargeSuccessedEvent;
import com.taldatra.ssqjhssds.model.UserInfo;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.account.activity.LoginActivity;
import com.taldatra.ssqjhssds.page.home.TextCallback;
import com.taldatra.ssqjhssds.page.home.ActionListener;
import com.taldatra.ssqjhssds.page.home.fragment.AccountFragment;
import com.taldatra.ssqjhssds.page.home.fragment.ForecastContainerFragment;
import com.taldatra.ssqjhssds.page.home.fragment.HomeContainerFragment;
import com.taldatra.ssqjhssds.page.home.fragment.NewsContainerFragment;
import com.taldatra.ssqjhssds.util.ArrayUtil;
import com.taldatra.ssqjhssds.util.LotteryTextUtil;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.view.TabPageIndicator;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class HomeActivity extends BaseActivity {

    private static final String LOG_TAG = HomeActivity.class.getSimpleName();
    /**
     * Category handed to the tab fragment on the next tab selection, then cleared so it is
     * delivered only once. onCreate and onNewIntent set it.
     */
    private String pendingCategory;

    @Bind(R.id.TabPageIndicator)
    TabPageIndicator mTabPageIndicator;

    /**
     * Tab position to select. onCreate and onNewIntent read it from the intent's index extra,
     * falling back to 0 when the extra is absent.
     */
    private int index = 0;
    /**
     * Index-aligned with the tab resources, so position i of the indicator selects
     * fragments.get(i). addTabFragments fills it once.
     */
    private List<Fragment> fragments = new ArrayList();

    /**
     * The anonymous listener references this activity, so it must stay paired with removeListener
     * in onDestroy.
     */
    private AccountManager.AccountManagerListener mListener = new AccountManager.AccountManagerListener() {
        @Override
        public void onLogin(UserInfo userInfo) {
            Log.d("AppDebug", "home  onLogin mPendingFragmentIndex=" + selectedTabIndex);
            // Each ActionListener fragment, including hidden ones, gets onUserInfoChanged and then
            // onLoggedIn, in list order.
            for (Fragment fragment : fragments) {
                if (fragment instanceof ActionListener) {
                    ((ActionListener) fragment).onUserInfoChanged();
                }
                if (fragment instanceof  ActionListener) {
                    ((ActionListener) fragment).onLoggedIn();
                }
            }

            // selectedTabIndex is -1 until a tab is selected. getFragment returns null for
            // it, so instanceof is false and no fragment gets resumeAfterLogin.
            Fragment fragment = getFragment(selectedTabIndex);
            if (fragment instanceof ActionListener) {
                ((ActionListener)getFragment(selectedTabIndex)).resumeAfterLogin();
            }
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onUpdate(UserInfo userInfo) {
            Log.d("AppDebug", "home  onUpdate mPendingFragmentIndex=" + selectedTabIndex);
            for (Fragment fragment : fragments) {
                if (fragment instanceof ActionListener) {
                    ((ActionListener) fragment).onUserInfoChanged();
                }
            }
        }
    };
    /**
     * -1 means no tab has been selected yet. selectTab and the category branch of onSelected set
     * it.
     */
    private int selectedTabIndex = -1;

    /**
     * Opens the home tab with an empty category, which onSelected treats as nothing to deliver.
     */
    public static void start(Activity activity) {
        startWithIndex(activity, 0, "");
    }

    public static void startWithIndex(Activity activity, int index, String category) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("cat", category);
        // With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity on the back stack has the
        // activities above it cleared. It then receives the intent in onNewIntent instead of a new
        // instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must follow setContentView, because the required TabPageIndicator lookup
        // searches the inflated layout.
        ButterKnife.bind(this);
        AccountManager.getInstance().addListener(mListener);
        // Fills the fragment list. This must run before initTabs, because tab selection looks
        // fragments up by position, and an empty list gives null for every index.
        addTabFragments();
        index = getIntent().getIntExtra("index", 0);
        pendingCategory = getIntent().getStringExtra("cat");
        initTabs();
        applyIntentTitle();

        // When the intent asks for login, LoginActivity is started and the upgrade check is
        // skipped for this creation.
        if (getIntent().getBooleanExtra("show_login", false)) {
            LoginActivity.start(this);
        } else {
            UpgradeChecker.getInstance().setCallback(new UpgradeDialogHandler(this, true, false)).checkUpgrade();
        }

        bus = AppProxy.getInstance().getBus();
        // Registering here makes the @Subscribe recharge handlers below receive events until
        // onDestroy unregisters them.
        bus.register(this);

        // The result only fills LotteryCache, and failures go to onBannerLoadError.
        loadBanners();

        Log.d("AppDebug", "BaseInfo.density=" + DeviceInfo.density);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both fields change before setSelected, because the onSelected handler reads
        // pendingCategory.
        this.index = intent.getIntExtra("index", 0);
        pendingCategory = intent.getStringExtra("cat");
        mTabPageIndicator.setSelected(index);
    }

    @Override
    protected void onDestroy() {
        AccountManager.getInstance().removeListener(mListener);
        bus.unregister(this);
        Log.d("AppDebug", "home onDestroy");
        super.onDestroy();
    }

    /**
     * The add order defines tab positions 0 to 3. It must match the order of the tab_names,
     * tab_icons_normal and tab_icons_active arrays.
     */
    private void addTabFragments() {
        fragments.add(new HomeContainerFragment());
        fragments.add(new ForecastContainerFragment());
        fragments.add(new NewsContainerFragment());
        fragments.add(new AccountFragment());
    }

    private void initTabs() {
        mTabPageIndicator.setTabViewResources(createTabResources());
        mTabPageIndicator.setTabMenuSelectedListener(new TabPageIndicator.OnTabMenuSelectedListener() {
            @Override
            public void onSelected(int position) {
                Fragment fragment = getFragment(position);
                // The category goes only to a TextCallback fragment and only when it is non-empty;
                // otherwise it stays pending for a later selection. Example: with pendingCategory
                // "x", selecting position 1 delivers "x" to fragments.get(1) if that fragment is a
                // TextCallback, then clears it.
                if ((fragment instanceof TextCallback) && !TextUtils.isEmpty(pendingCategory)) {
                    selectedTabIndex = position;
                    ((TextCallback) fragment).onCategoryRequested(pendingCategory);
                    pendingCategory = null;
                }
                selectTab(position);
            }

            @Override
            public boolean onPending(int position) {
                return true;
            }
        });
        // On first creation, index and pendingCategory come from the intent read in onCreate.
        mTabPageIndicator.setSelected(index);
    }

    private void applyIntentTitle() {
    }

    /**
     * selectedTabIndex is recorded even when the position is out of range and nothing is
     * shown.
     */
    private boolean selectTab(int index) {
        // Sends one analytics event per known tab; positions outside 0 to 3 send none.
        if (index == 0) {
            MobclickAgent.onEvent(this, "home");
        } else if (index == 1) {
            MobclickAgent.onEvent(this, "forecast");
        } else if (index == 2) {
            MobclickAgent.onEvent(this, "news");
        } else if (index == 3) {
            MobclickAgent.onEvent(this, "mine");
        }
        Fragment fragment = getFragment(index);
        selectedTabIndex = index;
        if (fragment != null) {
            // The first selection of a tab attaches its fragment to ContentFrame, and later
            // selections only toggle visibility.
            addFragment(fragment);
            showOnlyFragment(fragment);
            return true;
        }
        return false;
    }

    private void addFragment(Fragment fragment) {
        // Adding a fragment that is already added throws, so repeat selections skip the add.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = beginFragmentTransaction();
            transaction.add(R.id.ContentFrame, fragment);
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but a change
            // committed then may be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    private void showOnlyFragment(Fragment fragment) {
        FragmentTransaction transaction = beginFragmentTransaction();
        // Shows the target and hides every other listed fragment within a single transaction.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f == fragment) {
                transaction.show(f);
            } else {
                transaction.hide(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public Fragment getFragment(int viewIndex) {
        // With four fragments, indexes 0 to 3 return a fragment, while -1 or 4 return null.
        if (viewIndex < 0 || viewIndex > fragments.size() - 1) {
            return null;
        }
        return fragments.get(viewIndex);
    }

    private FragmentTransaction beginFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    private List<TabPageIndicator.TabResource> createTabResources() {
        String[] tabNames = this.getResources().getStringArray(R.array.tab_names);
        int[] tabIcons = LotteryTextUtil.getDrawableIds(this, R.array.tab_icons_normal);
        int[] selectedTabIcons = LotteryTextUtil.getDrawableIds(this, R.array.tab_icons_active);
        List<TabPageIndicator.TabResource> tabResources = new ArrayList<TabPageIndicator.TabResource>(0);
        // Both icon arrays must have at least as many entries as tab_names, since each is indexed
        // by the name's position.
        if (ArrayUtil.isNotEmpty(tabNames)) {
            for (int i = 0; i < tabNames.length; i++) {
                tabResources.add(new TabPageIndicator.TabResource(tabNames[i], tabIcons[i], selectedTabIcons[i]));
            }
        }
        return tabResources;
    }

    private void loadBanners() {
        // Requests banner page 1 with page size 20. observeOn delivers both the success and the
        // error callback on the main thread.
        addSubscription(AppProxy.getInstance().getApiService().create(MiscApi.class)
                .getBanners("9003", 1, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BannerLoadAction.getInstance(), HomeLoadErrorAction.create(this))
        );
    }

    /**
     * Static so the shared BannerLoadAction can call it without holding an activity. It stores the
     * result's bannerList in LotteryCache.
     */
    static void cacheBanners(MiscApi.BannerResult result) {
        LotteryCache.getInstance().setBanners(result.bannerList);
        Log.d("AppDebug", "loadBalanceRecharge success");
    }

    /**
     * Called from HomeLoadErrorAction, and delegates to the base error handling.
     */
    void onBannerLoadError(Throwable throwable) {
        handleError(throwable);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is always consumed here. Only exitOnSecondBackPress can finish the activity.
        if (KeyEvent.KEYCODE_BACK ==keyCode) {
            exitOnSecondBackPress();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode , event);
        }
        return handled;
    }

    /**
     * True during the 800 ms after a first Back press. A second Back within that window finishes
     * the activity.
     */
    private boolean exitPending = false;
    /**
     * Example: Back at 0 ms shows the toast and arms the flag, and Back at 500 ms finishes. Back
     * at 900 ms instead re-arms, because the delayed reset already ran at 800 ms.
     */
    private void exitOnSecondBackPress() {
        if (exitPending) {
            finish();
        } else {
            exitPending = true;
            ToastUtil.showBottomToast(this , "再次点击退出应用");

            // The Handler uses the calling thread's looper, which is the main thread for key
            // events, so the reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            } , 800);
        }
    }

    @Override
    public void trackPageShow() {

    }

    /**
     * Both bus handlers only ask AccountManager for fresh user info. They receive events only
     * while registered, between onCreate and onDestroy.
     */
    @Subscribe
    public void onBalanceRechargeComplete(BalanceRechargeComplete event) {
        Log.d("AppDebug", "home  onBalanceRechargeComplete");
        AccountManager.getInstance().refreshUserInfo();
    }

    @Subscribe
    public void onRechargeSuccessed(RechargeSuccessedEvent event) {
        Log.d("AppDebug", "home  onRechargeSuccessed");
        AccountManager.getInstance().refreshUserInfo();
    }

}
