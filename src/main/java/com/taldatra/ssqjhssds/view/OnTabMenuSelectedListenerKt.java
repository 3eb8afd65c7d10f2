/*
 * Static helper whose onPending ignores both arguments and always returns true.
 */
package com.taldatra.ssqjhssds.view;

public class OnTabMenuSelectedListenerKt {
    public static boolean onPending(TabPageIndicator.OnTabMenuSelectedListener onTabMenuSelectedListener, int position) {
        return true;
    }
}
