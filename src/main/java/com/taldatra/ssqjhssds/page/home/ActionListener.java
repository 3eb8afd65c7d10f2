package com.taldatra.ssqjhssds.page.home;

/**
 * A home tab told of account changes: onLoggedIn and onUserInfoChanged reach every tab, and
 * resumeAfterLogin reaches the selected tab after a login.
 */
public interface ActionListener {
    void resumeAfterLogin();

    void onUserInfoChanged();

    void onLoggedIn();
}
