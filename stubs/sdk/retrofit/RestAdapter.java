// Stand-in for the app's changed Retrofit 1.x: RestAdapter, implements an annotated interface whose methods return a cold rx.Observable running the HTTP call on Schedulers.io().
package retrofit;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.Query;
import retrofit.mime.TypedOutput;
import rx.Observable;
import rx.schedulers.Schedulers;

public class RestAdapter {
  public enum LogLevel { NONE }

  private static final RequestInterceptor.RequestFacade FACADE = new RequestInterceptor.RequestFacade() {
  };

  private final String endpoint;
  private final Client client;
  private final Converter converter;
  private final ErrorHandler errorHandler;
  private final RequestInterceptor interceptor;
  private final Map<Method, RestMethodInfo> methodInfos = new HashMap<>();

  private RestAdapter(Builder builder) {
    endpoint = builder.endpoint.endsWith("/") ? builder.endpoint.substring(0, builder.endpoint.length() - 1) : builder.endpoint;
    // A missing client stays null, so every call then fails; Retrofit 1.x falls back to a default
    // client instead.
    client = builder.client;
    converter = builder.converter != null ? builder.converter : new GsonConverter(new Gson(), "UTF-8");
    errorHandler = builder.errorHandler != null ? builder.errorHandler : ErrorHandler.DEFAULT;
    interceptor = builder.interceptor;
  }

  @SuppressWarnings("unchecked")
  public <T> T create(Class<T> service) {
    // Every method returns an Observable whatever its declared return type, whereas Retrofit 1.x
    // also runs synchronous methods and methods ending in a Callback.
    return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return method.invoke(this, args);
      }
      RestMethodInfo info = methodInfo(method);
      return Observable.unsafeCreate(subscriber -> {
        try {
          Object result = invoke(info, args);
          if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(result);
            subscriber.onCompleted();
          }
        } catch (RetrofitError e) {
          Throwable error = errorHandler.handleError(e);
          if (!subscriber.isUnsubscribed()) {
            subscriber.onError(error);
          }
        }
      }).subscribeOn(Schedulers.io());
    });
  }

  private RestMethodInfo methodInfo(Method method) {
    synchronized (methodInfos) {
      RestMethodInfo info = methodInfos.get(method);
      if (info == null) {
        info = new RestMethodInfo(method);
        methodInfos.put(method, info);
      }
      return info;
    }
  }

  private Object invoke(RestMethodInfo info, Object[] args) {
    String url = null;
    try {
      Request request;
      // The interceptor rewrites the shared info, so intercepting and building happen under its lock.
      synchronized (info) {
        info.init();
        if (interceptor != null) {
          args = interceptor.interceptArgs(info, args);
          interceptor.intercept(FACADE);
        }
        request = buildRequest(info, args);
      }
      url = request.getUrl();
      Response response;
      try {
        response = client.execute(request);
      } catch (IOException e) {
        throw RetrofitError.networkError(url, e);
      }
      if (response.getStatus() < 200 || response.getStatus() > 299) {
        throw RetrofitError.httpError(url, response);
      }
      try {
        return converter.fromBody(response.getBody(), info.responseType);
      } catch (ConversionException e) {
        throw RetrofitError.conversionError(url, response, e);
      }
    } catch (RetrofitError e) {
      throw e;
    } catch (RuntimeException e) {
      throw RetrofitError.unexpectedError(url, e);
    }
  }

  private Request buildRequest(RestMethodInfo info, Object[] args) {
    StringBuilder url = new StringBuilder(endpoint).append(info.path);
    char separator = info.path.indexOf('?') < 0 ? '?' : '&';
    TypedOutput body = null;
    for (int i = 0; args != null && i < args.length; i++) {
      Annotation annotation = info.requestParamAnnotations[i];
      Object arg = args[i];
      if (annotation instanceof Query && arg != null) {
        url.append(separator).append(encode(((Query) annotation).value())).append('=').append(encode(String.valueOf(arg)));
        separator = '&';
      } else if (annotation instanceof Body) {
        body = arg instanceof TypedOutput ? (TypedOutput) arg : converter.toBody(arg);
      }
    }
    // The header list is always empty, whereas Retrofit 1.x adds headers from @Headers, from
    // @Header parameters and from the interceptor.
    return new Request(info.requestMethod, url.toString(), new ArrayList<>(), body);
  }

  private static String encode(String s) {
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  public static class Builder {
    private String endpoint;
    private Client client;
    private Converter converter;
    private ErrorHandler errorHandler;
    private RequestInterceptor interceptor;

    public Builder setEndpoint(String endpoint) {
      this.endpoint = endpoint;
      return this;
    }

    public Builder setClient(Client client) {
      this.client = client;
      return this;
    }

    public Builder setConverter(Converter converter) {
      this.converter = converter;
      return this;
    }

    public Builder setErrorHandler(ErrorHandler errorHandler) {
      this.errorHandler = errorHandler;
      return this;
    }

    public Builder setRequestInterceptor(RequestInterceptor interceptor) {
      this.interceptor = interceptor;
      return this;
    }

    /** Nothing is logged whatever the level. */
    public Builder setLogLevel(LogLevel logLevel) {
      return this;
    }

    public RestAdapter build() {
      return new RestAdapter(this);
    }
  }
}
