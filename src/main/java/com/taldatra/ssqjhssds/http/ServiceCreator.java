/*
 * Single generic method turning an interface type into an implementation; RestClientFactory backs
 * it with RestAdapter.create.
 */
package com.taldatra.ssqjhssds.http;

public interface ServiceCreator {
  <T> T create(Class<T> tClass);
}
