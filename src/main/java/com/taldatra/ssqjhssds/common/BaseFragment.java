/*
 * Base fragment that resolves its host as a BaseActivity and hands the loading dialog and error
 * handling to it. It keeps its own Rx subscriptions, cancelled in onDestroy, and its own
 * PageStateManager around the view passed to wrapView. Queued runnables run once the view exists,
 * and visibility hints become calls to onFragmentVisible or onFragmentHidden. Static helpers turn
 * objects into JSON with the shared Gson instance.
 */
package com.taldatra.ssqjhssds.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldatra.ssqjhssds.common.view.PageStateManager;
import com.taldatra.ssqjhssds.http.HttpErrorListener;
import com.taldatra.ssqjhssds.http.JsonBody;
import com.taldatra.ssqjhssds.util.JsonUtil;
import com.taldatra.ssqjhssds.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rx.Subscription;

public class BaseFragment extends Fragment {
    private List<Subscription> subscriptions = new ArrayList<>();
    private PageStateManager stateLayout;
    /**
     * Cached host, set only through getBaseActivity, which onActivityCreated calls; until then the
     * delegating helpers below do nothing.
     */
    private BaseActivity activity;
    /**
     * Runnables run and removed in onViewCreated.
     */
    private Vector<Runnable> pendingTasks = new Vector<>();

    public BaseActivity getBaseActivity() {
        if (activity == null) {
            // A null or non-BaseActivity host fails the instanceof test and throws.
            if (getActivity() instanceof BaseActivity) {
                activity = (BaseActivity) getActivity();
            } else {
                throw new ClassCastException("Fragment所在的Activity必须为BaseActivity");
            }
        }
        return activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo(getClass().getName() + " onCreate");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        runPendingTasks();
    }

    /**
     * Wraps the view in a new FrameLayout that becomes the state manager's container, starting in
     * the content state; the caller gets the frame back, not the original view.
     */
    public View wrapView(View view) {
        FrameLayout contentLayout = new FrameLayout(getActivity());
        contentLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        getStateLayout().setContainerView(contentLayout);
        getStateLayout().showContentView();
        return contentLayout;
    }

    private void runPendingTasks() {
        // Runs from the last task to the first and removes each after it runs, so removals never
        // shift a task that has not yet run.
        for (int i = pendingTasks.size() - 1; i >= 0; i--) {
            Runnable runnable = pendingTasks.get(i);
            runnable.run();
            pendingTasks.remove(runnable);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.logInfo(getClass().getName() + " onActivityCreated");
        // Called to cache the host, or to throw if the host is not a BaseActivity.
        getBaseActivity();
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(getClass().getName() + " onDestroy");
        unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.logInfo(getClass().getName() + " onSaveInstanceState");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each hint call triggers exactly one hook, even when the value has not changed.
        if (isVisibleToUser) {
            onFragmentVisible();
        } else {
            onFragmentHidden();
        }
    }

    public void onFragmentVisible() {
    }

    public void onFragmentHidden() {
    }

    protected void unsubscribeAll() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    protected void showLoadingDialog(String message, boolean canceledOnTouchOutside) {
        // Does nothing until the activity is cached in onActivityCreated.
        if (activity != null) {
            activity.showLoadingDialog(message, canceledOnTouchOutside);
        }
    }

    protected void dismissLoadingDialog() {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
    }

    public void handleErrorWith(Throwable error, HttpErrorListener listener) {
        if (activity != null) {
            activity.handleErrorWith(error, listener);
        }
    }

    public void handleError(Throwable error) {
        handleErrorWith(error, null);
    }

    protected PageStateManager createStateLayout() {
        return new PageStateManager(getActivity());
    }

    public PageStateManager getStateLayout() {
        if (stateLayout == null) {
            stateLayout = createStateLayout();
        }
        return stateLayout;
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
        showContentState();
    }

    public static <T> String toJson(T t) {
        return JsonUtil.gson.toJson(t);
    }


    /**
     * Wraps the Gson JSON of t in a JsonBody for use as a request body.
     */
    public static <T> JsonBody toRequestBody(T t) {
        return new JsonBody(toJson(t));
    }
}
