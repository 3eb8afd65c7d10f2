/*
 * Runs the Observable from onCreateLoadDataRequest, delivers its result on the Android main
 * thread, and stores it in mResponse or mError. It then calls onLoadSuccess or onLoadFailed, which
 * notify listeners by default. A non-null mSubscription marks a load in progress, and each new
 * load cancels the previous one first.
 */
package com.taldatra.ssqjhssds.common.model;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class RxModel<T> extends BaseModel {
    protected Subscription mSubscription;
    protected T mResponse;
    public T getResponse(){
        return mResponse;
    }

    public void setResponse(T res){
        mResponse = res;
    }

    @Override
    public boolean isLoadingData() {
        // Loading state comes only from the subscription field. The result handlers set it to null
        // before calling the hooks, so the hooks see isLoadingData as false.
        return mSubscription != null;
    }

    @Override
    public void loadDataWithoutAnimation() {
        super.loadDataWithoutAnimation();
        // Same load as loadData, but listeners get no start event.
        load();
    }

    @Override
    public boolean isDataLoaded() {
        return mResponse != null;
    }

    @Override
    public void loadData() {
        super.loadData();
        load();
        notifyModelStartLoad();
    }

    private void load() {
        cancelLoad();

        // Clearing the old response makes isDataLoaded false until this request succeeds.
        mResponse = null;
        mSubscription = onCreateLoadDataRequest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aObject -> {
                            mResponse = (T) aObject;
                            mError = null;
                            // Cleared before the hook runs, so a hook can start another load
                            // without cancelLoad unsubscribing the one that just finished.
                            mSubscription = null;
                            onLoadSuccess(mResponse);
                        },
                        t -> {
                            mError = t;
                            mSubscription = null;
                            onLoadFailed(mError);
                        }
                );
    }

    @Override
    public void cancelLoad() {
        super.cancelLoad();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    protected void onLoadSuccess(T response) {
        notifyModelFinishLoad();
    }

    protected void onLoadFailed(Throwable t) {
        notifyModelLoadFailed(t);
    }

    protected abstract Observable<T> onCreateLoadDataRequest();
}
