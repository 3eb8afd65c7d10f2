package com.taldatra.ssqjhssds.common.model;

public interface Model {
    public boolean isDataLoaded();
    public boolean isLoadingData();
    public boolean isDataOutdated();
    public void loadData();
    public Throwable getError();

    /**
     * The model notifies the listener when a load is started or ended
     * @param aListener
     */
    public void addListener(ModelListener aListener);
    public void removeListener(ModelListener aListener);

    /**
     * Cancel any current load/request operation that the model could be performing
     */
    public void cancelLoad();
}
