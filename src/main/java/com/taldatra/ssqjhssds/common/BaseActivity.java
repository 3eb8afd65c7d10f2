/*
 * Base activity that builds each subclass's view tree: a vertical root layout holds an optional
 * toolbar above a frame that wraps the subclass's content, and a PageStateManager switches that
 * frame between loading, empty and content views. Lifecycle hooks register the page in
 * ActivityStack and report pause and resume to Umeng analytics. On destroy they cancel Rx
 * subscriptions, the loading dialog and the countdown. The class also throttles touch-downs, sends
 * back and up to the home page when the page is the task root, forwards results to a fragment that
 * started an activity, and turns errors into toasts. Subclasses must call setToolbar or a
 * setToolbarStyle method after super.onCreate and before setContentView.
 */
package com.taldatra.ssqjhssds.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.view.PageStateManager;
import com.taldatra.ssqjhssds.exception.HttpIssueException;
import com.taldatra.ssqjhssds.exception.SerializableCastException;
import com.taldatra.ssqjhssds.http.HttpErrorListener;
import com.taldatra.ssqjhssds.page.home.activity.HomeActivity;
import com.taldatra.ssqjhssds.util.ActivityStack;
import com.taldatra.ssqjhssds.util.KeyboardUtils;
import com.taldatra.ssqjhssds.util.LoadingDialog;
import com.taldatra.ssqjhssds.util.Logger;
import com.taldatra.ssqjhssds.util.ToastUtil;
import com.taldatra.ssqjhssds.view.ToolbarHelper;
import com.taldatra.ssqjhssds.view.ToolbarStyle;
import com.taldatra.ssqjhssds.view.ToolbarWrapper;
import com.squareup.otto.Bus;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Subscription;

public class BaseActivity extends AppCompatActivity {
    /**
     * Minimum gap in milliseconds between two accepted ACTION_DOWN events; see dispatchTouchEvent.
     */
    private static final int MIN_CLICK_DIVIDE = 500;
    /**
     * Tick interval of the page countdown, in milliseconds.
     */
    private static final int COUNT_DOWN_PERIOD = 1000;
    /**
     * Subscriptions registered through addSubscription; all are unsubscribed and the list emptied
     * in onDestroy.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    private PageStateManager stateLayout;
    private LoadingDialog loadingDialog;
    private ToolbarWrapper toolbarWrapper;

    /**
     * Event bus shared through AppProxy, assigned in onCreate; null before that.
     */
    public Bus bus;
    /**
     * Root vertical layout created in onCreate; the toolbar, if any, is added first and the
     * content frame after it, so the toolbar stays on top.
     */
    private LinearLayout contentLayout;
    private View contentView;
    /**
     * Set by each setContentView variant; once true, setToolbar refuses to run.
     */
    private boolean contentSet = false;

    private long countdownMillis = 60000; //默认60秒倒计时
    /**
     * Time of the last ACTION_DOWN that was let through; swallowed touches do not update it.
     */
    private long lastTouchTime;

    /**
     * Created lazily by startCountdown and reused on later starts, so countdownMillis is read only
     * when the timer is first built.
     */
    private PageCountdownTimer countdownTimer = null;
    /**
     * True from the first tick until onFinish; cancelCountdown does not reset it.
     */
    private boolean countingDown = false;
    private String pageName;
    private boolean pageTrackingEnabled = true;
    /**
     * Fragment whose request is waiting for a result; cleared when the result arrives or when the
     * activity itself starts an activity for result.
     */
    private Fragment pendingFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root layout must exist before setToolbar or setContentView, because both add views
        // to it.
        ensureRootLayout();
        initBus();
        // Runs before subclasses set a toolbar, so setToolbarStyle(style), which reads getTitle(),
        // picks up a "title" extra.
        applyIntentTitle();
        removeActionBarElevation();
        // Paired with ActivityStack.pop in onDestroy.
        ActivityStack.push(this);
        trackPageShow();
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // The timer is built only on the first call; later calls restart the same instance.
        if (countdownTimer == null) {
            countdownTimer = new PageCountdownTimer(countdownMillis, COUNT_DOWN_PERIOD);
        }
        countdownTimer.start();
    }

    /**
     * 取消页面倒计时，在onDestroy()中自动被调用。
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * 倒计时结束
     */
    public void onCountdownFinish() {
        countingDown = false;
    }

    /**
     * 倒计时回调
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    public void onCountdownTick(long millisUntilFinished) {
        countingDown = true;
    }

    /**
     * 启用页面统计时回调onPageShow
     */
    public void trackPageShow() {
        if (isPageTrackingEnabled()) {
            onPageShow();
        }
    }

    /**
     * 子类可以重写该方法来增加统计页面显示代码
     */
    public void onPageShow() {
    }

    /**
     * 是否啟用頁面追蹤統計邏輯，默認啟用。
     */
    public boolean isPageTrackingEnabled() {
        return pageTrackingEnabled;
    }

    public String getPageName() {
        // An explicit name wins; otherwise the toolbar title is used, and a null title becomes the
        // string "null" through the concatenation.
        if (!TextUtils.isEmpty(pageName)) {
            return pageName;
        } else if (getToolbarWrapper() != null) {
            return getToolbarWrapper().getTitle() + "";
        } else {
            return "";
        }
    }

    public void setPageName(String name) {
        this.pageName = name;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is throttled: a press within 500 ms of the last accepted one is
        // consumed and never reaches the views. Example: downs at 1000, 1300 and 1600 ms; the one
        // at 1300 is dropped (300 < 500) and leaves lastTouchTime at 1000, so the one at 1600
        // passes (600). Move and up events always go on to the superclass.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastTouchTime) < MIN_CLICK_DIVIDE) {
                return true;
            }
            lastTouchTime = currentTime;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Removes the action bar shadow.
     */
    private void removeActionBarElevation() {
        // setElevation on the action bar exists only from API 21, and the bar may be absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);

        }
    }

    private void initBus() {
        bus = AppProxy.getInstance().getBus();
    }

    private void applyIntentTitle() {
        // Any exception from setTitle is swallowed, so a bad extra cannot stop onCreate.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            try {
                setTitle(getIntent().getStringExtra("title"));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Created on first use; subclasses can supply their own through createStateLayout.
     */
    public PageStateManager getStateLayout() {
        if (stateLayout == null) {
            stateLayout = createStateLayout();
        }
        return stateLayout;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A request started by the activity itself is not a fragment's, so any earlier fragment
        // reference is dropped; the launched page receives this page's name as "route_from".
        pendingFragment = null;
        intent.putExtra("route_from", getPageName());
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // Both branches launch through the superclass method and skip this class's override, so no
        // "route_from" extra is added; only a real request code (not -1) keeps the fragment for
        // result forwarding.
        if (requestCode == -1) {
            super.startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
            pendingFragment = fragment; // 保留当前 Fragment 引用，在 onActivityResult 时转发结果
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward the result, with the request code as received here, to the fragment that asked,
        // then forget it so that a later result does not reach it.
        if (pendingFragment != null) {
            pendingFragment.onActivityResult(requestCode, resultCode, data);
            pendingFragment = null;
        }
    }

    protected PageStateManager createStateLayout() {
        return new PageStateManager(this);
    }

    public void setToolbarStyle(ToolbarStyle style) {
        setToolbarStyleWithTitle(style, getTitle());
    }

    public void setToolbarStyleWithTitle(ToolbarStyle style, CharSequence title) {
        setToolbarStyleWithAction(style, title, 0, null);
    }

    /**
     * ToolbarHelper builds the toolbar with an icon action and setToolbar installs it;
     * setToolbarStyleWithTitle passes 0 and a null listener for the action.
     */
    public void setToolbarStyleWithAction(ToolbarStyle style, CharSequence title, int action, View.OnClickListener clickListener) {
        ToolbarWrapper toolbarWrapper = ToolbarHelper.createToolbar(this, style, title, action, clickListener);
        setToolbar(toolbarWrapper);
    }

    public void setToolbarStyleWithActionText(ToolbarStyle style, CharSequence title, CharSequence actionText, View.OnClickListener clickListener) {
        ToolbarWrapper toolbarWrapper = ToolbarHelper.createToolbar(this, style, title, actionText, clickListener);
        setToolbar(toolbarWrapper);
    }

    public void setToolbar(ToolbarWrapper toolbarWrapper) {
        // After setContentView the root already holds the content frame, so a toolbar added now
        // would sit below it.
        if (contentSet) {
            throw new UnsupportedOperationException("setToolbar方法必须在setContentView之前调用！");
        }
        this.toolbarWrapper = toolbarWrapper;

        if (this.toolbarWrapper != null) {
            // Appended to the root ahead of the content frame that setContentView adds later; its
            // height comes from the actionbar_height dimension.
            contentLayout.addView(this.toolbarWrapper.getToolbar(),
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelSize(R.dimen.actionbar_height)));
            setSupportActionBar(this.toolbarWrapper.getToolbar());
            // The toolbar wrapper draws the title (see setTitle), so the action bar's own title is
            // turned off.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        // Hides whatever action bar is current, then clears the delegate's action-bar state so the
        // superclass accepts the new toolbar; a null toolbar only hides and clears.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        resetDelegateActionBar();

        if (toolbar != null) {
            super.setSupportActionBar(toolbar);
        }
    }

    /**
     * Walks up the superclass chain of the AppCompat delegate until it finds the class named
     * AppCompatDelegateImplBase, which declares the fields reset below; returns null if the chain
     * ends without it.
     */
    private Class findDelegateBaseClass(Class buildInDelegateClass) {
        if (buildInDelegateClass == null) {
            return null;
        } else if (buildInDelegateClass.getName().equals("android.support.v7.app.AppCompatDelegateImplBase")) {
            return buildInDelegateClass;
        } else {
            return findDelegateBaseClass(buildInDelegateClass.getSuperclass());
        }
    }

    protected void resetDelegateActionBar() {
        // Through reflection, marks the delegate as having no action bar and no title and drops
        // its cached action bar, so a toolbar can be set even when the window theme supplied an
        // action bar. If the class is not found nothing changes; if a field is missing, the
        // exception is printed and the fields before it stay changed.
        Class delegateBaseClass = findDelegateBaseClass(getDelegate().getClass());
        if (delegateBaseClass != null) {
            try {
                Field fetchHasActionBarField = delegateBaseClass.getDeclaredField("mHasActionBar");
                fetchHasActionBarField.setAccessible(true);
                fetchHasActionBarField.setBoolean(getDelegate(), false);

                Field fetchWindowNoTitleField = delegateBaseClass.getDeclaredField("mWindowNoTitle");
                fetchWindowNoTitleField.setAccessible(true);
                fetchWindowNoTitleField.setBoolean(getDelegate(), true);

                Field fetchLoadedActionBarField = delegateBaseClass.getDeclaredField("mActionBar");
                fetchLoadedActionBarField.setAccessible(true);
                fetchLoadedActionBarField.set(getDelegate(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout root's own layout attributes are dropped and
        // match-parent params are used instead.
        View view = getLayoutInflater().inflate(layoutResID, null);
        wrapContentView(view, createMatchParentParams());
        // Marks content as set, so setToolbar now throws.
        contentSet = true;
    }


    @Override
    public void setContentView(View view) {
        wrapContentView(view, createMatchParentParams());
        contentSet = true;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        wrapContentView(view, params);
        contentSet = true;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // Unlike setContentView, the view goes straight into the root layout rather than into the
        // state-managed frame, and the root is set as the content again.
        contentLayout.addView(view, params);
        super.setContentView(contentLayout, createMatchParentParams());
    }

    /**
     * Wraps the page view in a new FrameLayout, appends it below any toolbar in the root, installs
     * the root as the window content and hands the frame to the state manager, starting in the
     * content state.
     */
    private void wrapContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        FrameLayout contentContainer = new FrameLayout(this);
        contentContainer.addView(contentView, params);

        contentLayout.addView(contentContainer, createMatchParentParams());
        super.setContentView(contentLayout, createMatchParentParams());

        getStateLayout().setContainerView(contentContainer);
        getStateLayout().showContentView();
    }

    private ViewGroup.LayoutParams createMatchParentParams() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    private void ensureRootLayout() {
        if (contentLayout == null) {
            contentLayout = new LinearLayout(this);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the toolbar wrapper's title in step with the activity title, since the action bar
        // title is hidden.
        if (toolbarWrapper != null) {
            toolbarWrapper.setTitle(title);
        }
        super.setTitle(title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking needs each onPause matched by an onResume.
        MobclickAgent.onPause(this);
    }

    public void logPageShow() {
        if (isPageTrackingEnabled()) {
            Log.d("lihua", "PageShow getPageName()=" + getPageName());
        }
    }

    public void onPageHide() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The soft keyboard is hidden each time the page returns to the front.
        hideSoftKeyboard();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Release order is Rx subscriptions, then the loading dialog and countdown, then removal
        // from ActivityStack, all before the superclass tears down.
        unsubscribeAll();
        dismissLoadingDialog();
        cancelCountdown();
        ActivityStack.pop(this);
        super.onDestroy();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * 取消所有订阅，在onDestroy()中自动被调用
     */
    protected void unsubscribeAll() {
        // Unsubscribes each one and empties the list, so a second call does nothing.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            navigateBackOrHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, and the superclass's back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("lihua", "onKeyDown");
            navigateBackOrHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void navigateBackOrHome() {
        // When this page is alone in its task and is not the home page, the home page is opened
        // first, so finishing leaves the home page on screen rather than an empty task.
        if (isTaskRoot() && !isHomeActivity()) {
            startHomeActivity();
        }

        finish();
    }

    private boolean isHomeActivity() {
        // Compares the exact class name, so a subclass of HomeActivity does not count as home.
        return getClass().getName().equals(HomeActivity.class.getName());
    }

    private void startHomeActivity() {
        // 清除首页之上的页面并回到首页
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing home instance and closes the pages above it
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void showLoadingDialogCancelable(String message, boolean canceledOnTouchOutside, final boolean cancelable) {
        // Any dialog already shown is dismissed and its reference dropped, so each call builds a
        // fresh LoadingDialog; nothing is shown while the activity is finishing.
        dismissLoadingDialog();
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            // onLoadingDismissed is the dismiss callback, so a dialog the user closes also clears
            // the field.
            loadingDialog.show(message, cancelable, canceledOnTouchOutside, this::onLoadingDismissed);
        }
    }

    void onLoadingDismissed(final DialogInterface dialog) {
        clearLoadingDialog();
    }


    public void showLoadingDialog(String message, boolean canceledOnTouchOutside) {
        showLoadingDialogCancelable(message, canceledOnTouchOutside, false);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so the next show builds a new dialog and a repeated call does nothing.
            loadingDialog = null;
        }
    }

    protected void clearLoadingDialog() {
        loadingDialog = null;
    }

    public void showToast(String text) {
        ToastUtil.showCenterToast(this, text);
    }

    public void hideSoftKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    public void hideSoftKeyboardFor(EditText editText) {
        KeyboardUtils.hideKeyboard(this, editText);
    }


    public void handleError(Throwable error) {
        handleErrorWith(error, null);
    }

    public void handleErrorWith(Throwable error, HttpErrorListener listener) {
        // The loading dialog is closed before any error message appears.
        dismissLoadingDialog();
        assert error != null;
        if (error instanceof HttpIssueException) {
            HttpIssueException exception = (HttpIssueException) error;
            // An HttpIssueException already marked as handled is dropped silently; otherwise the
            // caller's listener gets it, or a toast shows its message when no listener is given.
            if (!exception.isHandled()) {
                if (listener != null) {
                    listener.onError(exception);
                } else {
                    showToast(error.getMessage());
                }
            }
        } else if (error instanceof RetrofitError) {
            handleRetrofitError((RetrofitError) error);
        } else {
            // Errors of other types only reach the debug log and show the user nothing.
            Logger.logDebug(error.getMessage());
        }
    }

    private void handleRetrofitError(RetrofitError error) {
        Throwable cause = error.getCause();
        // A SerializableCastException cause shows its own message; every other Retrofit error
        // shows the generic network string, and errors that are not network errors are also
        // logged.
        if ((cause != null) && (cause instanceof SerializableCastException)) {
            showToast(cause.getMessage());
        } else {
            showToast(getString(R.string.error_string_retrofit_network));
            if (!error.isNetworkError()) {
                Logger.logDebug(error.getMessage());
            }
        }
    }

    public void showLoadingState() {
        getStateLayout().showLoadingView();
    }

    public void showEmptyState() {
        getStateLayout().showEmptyView();
    }

    public void showContentState() {
        getStateLayout().showContentView();
    }

    public void hideStateLayout() {
        // Hiding the state layout means showing the content view.
        showContentState();
    }

    public ToolbarWrapper getToolbarWrapper() {
        return toolbarWrapper;
    }

    /**
     * Forwards CountDownTimer callbacks to the activity's countdown hooks, which subclasses can
     * override.
     */
    class PageCountdownTimer extends CountDownTimer {

        public PageCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            BaseActivity.this.onCountdownFinish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            BaseActivity.this.onCountdownTick(millisUntilFinished);
        }
    }
}
