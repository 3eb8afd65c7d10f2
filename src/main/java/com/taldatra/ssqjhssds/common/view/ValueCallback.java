/*
 * Single-method callback that delivers one value of type T.
 */
package com.taldatra.ssqjhssds.common.view;

/**
 * 通用的回撥
 */
public interface ValueCallback<T> {
    void onValue(T value);
}
