package com.taldatra.ssqjhssds.common.model;

public interface ModelListener {
    /**
     * Delegate function
     * @param model
     * The model that is starting its load
     */
    public void onModelStartLoad(Model model);

    /**
     * Delegate function
     * @param model
     * The model that is finished loading
     */
    public void onModelFinishLoad(Model model);

    /**
     * Delegate function
     * The model has updated its data model
     */
    public void onModelRefresh(Model model);

    /**
     * Called when a model has had a load failure.
     * @param model The model that could not be loaded
     * @param error
     */
    public void onModelLoadFailed(Model model, Throwable error);
}
