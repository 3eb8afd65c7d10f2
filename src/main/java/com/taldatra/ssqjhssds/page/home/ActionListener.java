package com.taldatra.ssqjhssds.page.home;

/**
 * Callbacks for a load's start and its success or error outcome.
 */
public interface ActionListener {
    void onLoadStart();

    void onLoadSuccess();

    void onLoadError();
}
