/*
 * Gathers paged results. Each load asks the subclass for the request of page mCurrentPage with
 * mPageSize items. On success the parsed objects are appended to mObjects, and a load of page 1
 * replaces them instead. loadNextPage moves the page counter forward before loading, and a failure
 * moves it back without going below 1. Page-aware listeners get onModelDidLoadPage before the
 * generic finish event that RxModel sends.
 */
package com.taldatra.ssqjhssds.common.model;

import com.taldatra.ssqjhssds.view.ListUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class PageRequestModel<T> extends RxModel {
    private static final int DEFAULT_PAGE_SIZE = 20;

    protected int mCurrentPage = 1;
    protected boolean mHasNextPage = false;
    protected ArrayList<T> mObjects = new ArrayList<T>();
    protected int mPageSize;

    public PageRequestModel(int pageSize) {
        mPageSize = pageSize;
        innerReset();
    }

    public PageRequestModel() {
        this(DEFAULT_PAGE_SIZE);
    }

    public ArrayList<T> getObjects() {
        return mObjects;
    }

    public boolean isLoadingNextPage() {
        // True only while a page after the first is being fetched, because loadNextPage raises
        // mCurrentPage before it calls loadData.
        return isLoadingData() && mCurrentPage > 1;
    }

    public boolean isHasNextPage() {
        return mHasNextPage;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public boolean isDataLoaded() {
        // Here data counts as loaded only when at least one object is held, not when a response
        // exists as in RxModel.
        return mObjects != null && mObjects.size() > 0;
    }

    @Override
    protected Observable onCreateLoadDataRequest() {
        return createPageLoadRequest(mCurrentPage, mPageSize);
    }

    private void innerReset() {
        mCurrentPage = 1;
        mHasNextPage = false;
        if (mObjects != null) {
            mObjects.clear();
        }
    }

    public void reset() {
        innerReset();
    }

    public void refresh() {
        notifyModelRefresh();
    }

    public void loadNextPage() {
        // This guard stops a second call during a load from skipping a page number.
        if (!isLoadingData()) {
            mCurrentPage += 1;
            loadData();
        }
    }

    @Override
    protected void onLoadSuccess(Object response) {
        List<T> objects = objectsFromResponse(response);
        // Page 1 means a first load or a load after reset. Clearing first stops a reload of page 1
        // from duplicating what was already shown.
        if (mCurrentPage == 1 && ListUtils.isNotEmpty(mObjects)) {
            // The first page of results, clear the current result
            mObjects.clear();
        }
        // A null parse result is treated as an empty page. With the default check this sets
        // mHasNextPage to false.
        if (objects == null) {
            objects = new ArrayList<T>();
        }
        mObjects.addAll(objects);

        // Passes the current page's objects, not the whole accumulated list. With page size 20, a
        // page of 20 gives true and a page of 15 gives false.
        mHasNextPage = checkHasNextPage(response, objects);

        notifyDidLoadPageObjects(mCurrentPage, mObjects, mHasNextPage);

        // Sends the generic finish event only after the page listeners have their data.
        super.onLoadSuccess((T)response);
    }

    @Override
    protected void onLoadFailed(Throwable error) {
        // Undoes the increment from loadNextPage. If page 3 fails the counter returns to 2. If
        // page 1 fails it would drop to 0 and is clamped back to 1.
        mCurrentPage -= 1;
        if (mCurrentPage < 1) {
            mCurrentPage = 1;
        }
        super.onLoadFailed(error);
    }

    protected boolean checkHasNextPage(Object response, List objects) {
        return objects.size() >= mPageSize;
    }

    public void notifyDidLoadPageObjects(int page, List<T> objects, boolean hasNextPage) {
        // Only listeners that implement PageRequestModelListener get page events; other listeners
        // are skipped.
        for (ModelListener aListener : this.getAllListeners()) {
            if (aListener instanceof PageRequestModelListener) {
                ((PageRequestModelListener)aListener).onModelDidLoadPage(page, objects, hasNextPage);
            }
        }
    }

    protected abstract Observable createPageLoadRequest(int page, int pageSize);
    protected abstract List<T> objectsFromResponse(Object response);

    public static interface PageRequestModelListener<T> extends ModelListener {
        public void onModelDidLoadPage(int currentPage, List<T> objects, boolean hasNextPage);
    }
}
