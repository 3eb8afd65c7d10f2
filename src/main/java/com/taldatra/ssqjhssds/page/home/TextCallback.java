package com.taldatra.ssqjhssds.page.home;

/**
 * Carries a selected text value back to its listener.
 */
public interface TextCallback {
    void onTextSelected(String text);
}
