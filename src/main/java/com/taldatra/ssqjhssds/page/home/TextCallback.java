package com.taldatra.ssqjhssds.page.home;

/**
 * A home tab that can be asked to show a lottery category.
 */
public interface TextCallback {
    void onCategoryRequested(String catCode);
}
