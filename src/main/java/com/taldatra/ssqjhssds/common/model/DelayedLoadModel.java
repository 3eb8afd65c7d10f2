package com.taldatra.ssqjhssds.common.model;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * This class is an extension of RxModel that eliminates communication from the
 * normal model listener when a delayed load request is pending.
 */
public abstract class DelayedLoadModel<T> extends RxModel<T> {

    private Subscription subscription;

    private final long delaySeconds;

    protected DelayedLoadModel(long delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public final void loadDelayed() {
        cancelDelayedLoad();
        subscription = onCreateLoadDataRequest()
                .delay(delaySeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {handleResponse(response);},
                        error -> {handleError(error);}
                );
    }

    private void handleResponse(Object response) {
        subscription = null;
        mResponse = (T)response;
        mError = null;
        onLoadSuccess(mResponse);
    }

    private void handleError(Throwable error) {
        subscription = null;
        mError = error;
        onLoadFailed(mError);
    }

    public final void cancelDelayedLoad() {
        if (isDelayedLoadPending()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * A convenience method that refreshes the model if needed, otherwise cancels
     * any previous delayed load.
     */
    public void refreshIfNeeded() {
        if (isDataLoaded() && shouldRefresh()) {
            loadDelayed();
        } else {
            cancelDelayedLoad();
        }
    }

    /**
     * Determines whether the model should be refreshed.
     * @return True if a subclass should perform a delayed
     * refresh.
     */
    public abstract boolean shouldRefresh();

    public boolean isDelayedLoadPending() {
        return subscription != null &&
                !subscription.isUnsubscribed();
    }

    @Override
    public void cancelLoad() {
        super.cancelLoad();
        cancelDelayedLoad();
    }

    @Override
    protected void onLoadSuccess(T response) {
        if (!isDelayedLoadPending()) {
            notifyModelFinishLoad();
        }
        refreshIfNeeded();
    }

    @Override
    protected void onLoadFailed(Throwable t) {
        if (!isDelayedLoadPending()) {
            notifyModelLoadFailed(t);
        }
        refreshIfNeeded();
    }

}
