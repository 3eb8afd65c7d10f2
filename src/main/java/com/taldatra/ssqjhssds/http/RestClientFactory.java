/*
 * Builds Retrofit services for a host: create wraps a freshly built RestAdapter in a
 * ServiceCreator, so each call makes a new adapter. Both adapter kinds share SignedOkClient,
 * disabled logging, ApiResponseConverter over JsonUtil.gsonNoSkip and ApiErrorHandler; only the
 * non-plain one adds ApiRequestInterceptor.
 */
package com.taldatra.ssqjhssds.http;

import com.taldatra.ssqjhssds.common.api.ApiRequestInterceptor;
import com.taldatra.ssqjhssds.util.JsonUtil;

import retrofit.RestAdapter;

public class RestClientFactory {
  private static class RestServiceHolder implements ServiceCreator {
    private RestAdapter adapter;

    /**
     * The adapter is built once here, so every service from this holder shares its client,
     * converter and handler.
     */
    public RestServiceHolder(boolean isPlain, String host) {
      if (isPlain) {
        adapter = buildPlainAdapter(host);
      } else {
        adapter = buildAdapter(host);
      }
    }

    @Override
    public <T> T create(Class<T> tClass) {
      return adapter.create(tClass);
    }
  }

  public static ServiceCreator create(boolean isPlain, String host) {
    return new RestServiceHolder(isPlain, host);
  }

  private static RestAdapter buildAdapter(String host) {
    return new RestAdapter.Builder()
        .setClient(new SignedOkClient())
        .setEndpoint(host)
        .setLogLevel(RestAdapter.LogLevel.NONE)
        .setConverter(new ApiResponseConverter(JsonUtil.gsonNoSkip))
        .setErrorHandler(new ApiErrorHandler())
        .setRequestInterceptor(new ApiRequestInterceptor())
        .build();
  }

  /**
   * Same as buildAdapter without the request interceptor.
   */
  private static RestAdapter buildPlainAdapter(String host) {
    return new RestAdapter.Builder()
        .setClient(new SignedOkClient())
        .setEndpoint(host)
        .setLogLevel(RestAdapter.LogLevel.NONE)
        .setConverter(new ApiResponseConverter(JsonUtil.gsonNoSkip))
        .setErrorHandler(new ApiErrorHandler())
        .build();
  }
}
