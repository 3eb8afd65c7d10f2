/*
 * Singleton OnSubscribe that hands each subscriber one null item and then completion, through
 * ApiErrorHandler.emitEmpty.
 */
package com.taldatra.ssqjhssds.http;

import rx.Observable;
import rx.Subscriber;

final class EmptyOnSubscribe implements Observable.OnSubscribe {
  private static final EmptyOnSubscribe INSTANCE = new EmptyOnSubscribe();

  static Observable.OnSubscribe get() {
    return INSTANCE;
  }

  private EmptyOnSubscribe() {
  }

  @Override
  public void call(Object o) {
    ApiErrorHandler.emitEmpty((Subscriber) o);
  }
}
