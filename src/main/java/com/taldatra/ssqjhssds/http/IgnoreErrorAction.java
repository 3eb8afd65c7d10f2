/*
 * Singleton Rx error action that discards whatever throwable it receives, via
 * ApiErrorHandler.ignoreError.
 */
package com.taldatra.ssqjhssds.http;

import rx.functions.Action1;

final class IgnoreErrorAction implements Action1 {
  private static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

  static Action1 get() {
    return INSTANCE;
  }

  private IgnoreErrorAction() {
  }

  @Override
  public void call(Object throwable) {
    ApiErrorHandler.ignoreError((Throwable) throwable);
  }
}
