/*
 * Paged list fragment bound to a PageRequestModel. The list view is found lazily in the fragment's
 * view and given an adapter and a pull listener; the model's callbacks then stop the pull
 * indicators, toggle load-more and notify the adapter. Two flags record whether the current load
 * is a pull refresh or a load-more, so the base loading and failure handling of BaseModelFragment
 * applies only to a first load or a plain reload. Both pull gestures start off, and load-more is
 * turned on only after a page arrives with more to come.
 */
package com.taldatra.ssqjhssds.common;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.account.activity.LoginActivity;
import com.taldatra.ssqjhssds.view.RefreshListView;

import java.util.List;

public abstract class BaseListFragment extends BaseModelFragment implements PageRequestModel.PageRequestModelListener {
    protected RefreshListView listView;
    private boolean isLoadingMore = false;
    private boolean isRefreshing = false;

    /**
     * Pulling down resets the model through reload; pulling up asks the model for its next page.
     */
    private RefreshListView.IRefreshListViewListener refreshListener = new RefreshListView.IRefreshListViewListener() {
        @Override
        public void onRefresh() {
            isRefreshing = true;
            isLoadingMore = false;
            getListView().stopLoadMore();
            reload();
            // Hook for subclasses, called right after the reload has started.
            onListRefreshed();
        }

        @Override
        public void onLoadMore() {
            isRefreshing = false;
            isLoadingMore = true;
            Log.d("lihua", "onLoadMore");
            getPageRequestModel().loadNextPage();
        }
    };

    public RefreshListView getListView() {
        if (listView == null) {
            // Needs getView() to exist, so this must not run before the fragment's view is
            // created; the list must carry the id list.
            listView = (RefreshListView) getView().findViewById(R.id.list);
            if (listView != null) {
                listView.setRefreshListViewListener(refreshListener);
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(false);
                BaseListAdapter listAdapter = createListAdapter();
                // A BaseForecastAdapter is given the model before it is attached to the list.
                if (listAdapter instanceof BaseForecastAdapter) {
                    ((BaseForecastAdapter) listAdapter).setPageRequestModel(getPageRequestModel());
                }
                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(new RefreshListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item is looked up through getListAdapter at the position the list
                        // reports.
                        onListItemClick(view, position, getListAdapter().getItem(position));
                    }
                });
            }
        }
        return listView;
    }

    public void onListRefreshed() {
    }

    protected boolean checkLoginRequired() {
        // Opens the login page when the user is not logged in and returns whether they were, so
        // callers can stop.
        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        if (!isLoggedIn) {
            LoginActivity.start(getBaseActivity());
        }
        return isLoggedIn;
    }

    @Override
    public void reload() {
        getPageRequestModel().reset();
        // reset clears the list the adapter shows, so the list must hear of it before any layout.
        if (listView != null) {
            getListAdapter().notifyDataSetChanged();
        }
        super.reload();
    }

    protected void updateLoadMoreState() {
        // Example: with no more pages and 25 loaded objects the no-more footer is shown; with 15
        // it is not.
        if (getPageRequestModel().getObjects().size() > 20) {
            getListView().showNoMoreFooter();
        }
    }

    public PageRequestModel getPageRequestModel() {
        return (PageRequestModel) getModel();
    }

    /**
     * Expects the list to wrap its adapter in a HeaderViewListAdapter and returns the wrapped one.
     */
    public BaseListAdapter getListAdapter() {
        return (BaseListAdapter) ((HeaderViewListAdapter) getListView().getAdapter()).getWrappedAdapter();
    }

    protected BaseListAdapter createListAdapter() {
        return new BaseForecastAdapter<>(getActivity());
    }

    protected void onListItemClick(final View view, final int position, final Object item) {
    }

    @Override
    public void onModelStartLoad(Model model) {
        // Pull refresh and load-more have their own indicators, so the base loading state is shown
        // only for other loads.
        if (!isRefreshing && !isLoadingMore) {
            super.onModelStartLoad(model);
        }
    }

    @Override
    public void onModelLoadFailed(Model model, Throwable e) {
        getListView().stopLoadMore();
        getListView().stopRefresh();

        if (isLoadingMore) {
            // A failed load-more shows an error in the footer and keeps the rows already loaded.
            getListView().showLoadError();
        } else if (!isRefreshing) {
            // A failed refresh keeps the page's rows; only a first load reaches the base failure
            // handling.
            super.onModelLoadFailed(model, e);
        }
        isRefreshing = false;
    }

    @Override
    public void onModelRefresh(Model model) {
        getListAdapter().notifyDataSetChanged();
    }

    @Override
    public void onModelDidLoadPage(int page, List result, boolean hasMore) {
        getListView().stopLoadMore();
        getListView().stopRefresh();
        // The refresh is over, so a later load's failure reaches the base failure handling again.
        isRefreshing = false;

        if (hasMore) {
            // Pull-to-load stays enabled only while the model reports more pages.
            getListView().setPullLoadEnable(true);
        } else {
            getListView().setPullLoadEnable(false);
            updateLoadMoreState();
        }

        getListAdapter().notifyDataSetChanged();
    }
}
