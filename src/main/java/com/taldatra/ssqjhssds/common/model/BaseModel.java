/*
 * Keeps a list of model listeners and the last load error, and gives subclasses notify methods
 * that send start, finish, failure and refresh events to each registered listener. Every notify
 * method loops over a copy taken from getAllListeners, so a listener can add or remove listeners
 * inside its callback without breaking the loop. The load methods here only clear the error, and
 * the status queries return false until a subclass overrides them.
 */
package com.taldatra.ssqjhssds.common.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BaseModel implements Model {
    /**
     * Last load failure. Each load entry point sets it back to null, and getError returns it.
     */
    protected Throwable mError;

    /**
     * ArrayList keeps duplicates, so a listener added twice gets every event twice, and one
     * removeListener call takes out only its first entry.
     */
    private List<ModelListener> mModelListeners = new ArrayList<ModelListener>();
    @Override
    public void addListener(ModelListener aListener)
    {
        mModelListeners.add(aListener);
    }

    @Override
    public void removeListener(ModelListener aListener)
    {
        mModelListeners.remove(aListener);
    }

    public void loadDataWithoutAnimation() {
        mError = null;
    }

    public void removeAllListeners() {
        mModelListeners.clear();
    }

    @Override
    public boolean isDataLoaded() {
        // Implemented by the subclasses
        return false;
    }

    @Override
    public boolean isLoadingData() {
        // Implemented by the subclasses
        return false;
    }

    @Override
    public boolean isDataOutdated() {
        // Implemented by the subclasses
        return false;
    }

    @Override
    public void loadData() {
        mError = null;
    }

    @Override
    public Throwable getError() {
        return mError;
    }

    @Override
    public void cancelLoad() {
        // Implemented by the subclasses
    }

    protected void notifyModelStartLoad()
    {
        // This local copy hides the field of the same name. Callbacks that register or unregister
        // listeners change the field, not this snapshot, so the loop never sees a concurrent
        // change.
        List<ModelListener> mModelListeners = getAllListeners();
        Log.d("liuqiang","model notifyModelStartLoad "+mModelListeners.size());
        for (ModelListener aListener : mModelListeners)
        {
            aListener.onModelStartLoad(this);
        }
    }

    protected void notifyModelFinishLoad()
    {
        List<ModelListener> mModelListeners = getAllListeners();
        Log.d("liuqiang","model notifyModelFinishLoad "+mModelListeners.size());
        for (ModelListener aListener : mModelListeners)
        {
            aListener.onModelFinishLoad(this);
        }
    }

    protected void notifyModelLoadFailed(Throwable t)
    {
        List<ModelListener> mModelListeners = getAllListeners();
        Log.d("liuqiang","model notifyModelLoadFailed "+mModelListeners.size());
        for (ModelListener aListener : mModelListeners)
        {
            Log.d("liuqiang","aListener="+aListener);
            aListener.onModelLoadFailed(this, t);
        }
    }

    protected void notifyModelRefresh() {
        List<ModelListener> mModelListeners = getAllListeners();
        Log.d("liuqiang","model notifyModelRefresh"+mModelListeners.size());
        for (ModelListener aListener : mModelListeners)
        {
            aListener.onModelRefresh(this);
        }
    }

    /**
     * Builds a new list on each call, so callers can change the result or the registrations freely
     * without affecting each other.
     */
    protected List<ModelListener> getAllListeners() {
        return new ArrayList<ModelListener>(mModelListeners);
    }
}
