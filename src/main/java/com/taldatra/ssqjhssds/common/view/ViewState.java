/*
 * Page states switched by PageStateManager; Loaded selects the content view.
 */
package com.taldatra.ssqjhssds.common.view;

public enum ViewState {
    Loaded,Loading,Empty,Error
}
