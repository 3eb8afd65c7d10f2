/*
 * Activity counterpart of the paged list fragment. The list with id list is found in the
 * activity's layout and tied to a PageRequestModel, and the model's callbacks drive the pull
 * indicators, load-more and adapter updates. The isRefreshing and isLoadingMore flags let pull
 * refresh and load-more skip the base loading and failure handling of BaseModelActivity, and both
 * are cleared after each finished or failed load. Unlike the fragment, it accepts an adapter with
 * or without a header wrapper.
 */
package com.taldatra.ssqjhssds.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.common.adapter.BaseForecastAdapter;
import com.taldatra.ssqjhssds.common.adapter.BaseListAdapter;
import com.taldatra.ssqjhssds.common.model.Model;
import com.taldatra.ssqjhssds.common.model.PageRequestModel;
import com.taldatra.ssqjhssds.view.RefreshListView;

import java.util.List;

public abstract class BaseListViewActivity extends BaseModelActivity implements PageRequestModel.PageRequestModelListener {
    private boolean isLoadingMore = false;
    private boolean isRefreshing = false;

    private RefreshListView listView;

    /**
     * Pulling down reloads from the first page; pulling up loads the next page through the model.
     */
    private RefreshListView.IRefreshListViewListener refreshListener = new RefreshListView.IRefreshListViewListener() {
        @Override
        public void onRefresh() {
            isRefreshing = true;
            isLoadingMore = false;
            getListView().stopLoadMore();
            reload();
        }

        @Override
        public void onLoadMore() {
            isRefreshing = false;
            isLoadingMore = true;

            getPageRequestModel().loadNextPage();
        }
    };

    public RefreshListView getListView() {
        if (listView == null) {
            // Must be called after setContentView; if no view has the id, null is returned and the
            // next call looks again.
            listView = (RefreshListView) findViewById(R.id.list);
            if (listView != null) {
                listView.setRefreshListViewListener(refreshListener);
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(false);
                BaseListAdapter listAdapter = createListAdapter();
                listView.setAdapter(listAdapter);
                // A BaseForecastAdapter receives the model after it is set on the list.
                if (listAdapter instanceof BaseForecastAdapter) {
                    ((BaseForecastAdapter) listAdapter).setPageRequestModel((PageRequestModel) getModel());
                }
                listView.setOnItemClickListener(new RefreshListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onListItemClick(view, position, getListAdapter().getItem(position));
                    }
                });
            }
        }
        return listView;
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

    public PageRequestModel getPageRequestModel() {
        return (PageRequestModel) getModel();
    }

    public BaseListAdapter getListAdapter() {
        ListAdapter adapter = getListView().getAdapter();
        // ListView wraps the adapter in a HeaderViewListAdapter when header or footer views are
        // present; both cases return the BaseListAdapter itself.
        if (adapter instanceof HeaderViewListAdapter) {
            return (BaseListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            return (BaseListAdapter) adapter;
        }
    }

    protected BaseListAdapter createListAdapter() {
        return new BaseForecastAdapter<>(this);
    }

    protected void onListItemClick(final View view, final int position, final Object item) {
    }

    @Override
    public void onModelStartLoad(Model model) {
        // Pull refresh and load-more show their own indicators, so the base loading state appears
        // only for other loads.
        if (!isRefreshing && !isLoadingMore) {
            super.onModelStartLoad(model);
        }
    }

    @Override
    public void onModelLoadFailed(Model model, Throwable e) {
        getListView().stopLoadMore();
        getListView().stopRefresh();

        // A load-more failure shows the footer error and a refresh failure keeps the current rows;
        // only other loads reach the base failure handling.
        if (isLoadingMore) {
            getListView().showLoadError();
        } else if (!isRefreshing) {
            super.onModelLoadFailed(model, e);
        }
        isRefreshing = false;
        isLoadingMore = false;
    }

    @Override
    public void onModelRefresh(Model model) {
        getListAdapter().notifyDataSetChanged();
    }

    @Override
    public void onModelDidLoadPage(int page, List result, boolean hasMore) {
        getListView().stopLoadMore();
        getListView().stopRefresh();
        isRefreshing = false;
        isLoadingMore = false;

        if (hasMore) {
            getListView().setPullLoadEnable(true);
        } else {
            getListView().setPullLoadEnable(false);
            // Example: reaching the last page with 25 objects shows the no-more footer; with
            // exactly 20 it does not, because the test is strictly greater than 20.
            if (getPageRequestModel().getObjects().size() > 20) {
                getListView().showNoMoreFooter();
            }
        }
        getListAdapter().notifyDataSetChanged();
    }
}
