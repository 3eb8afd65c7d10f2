// Stand-in for the app's changed Retrofit 1.x: RequestInterceptor, may replace a call's arguments (and the parameter annotations in its RestMethodInfo) before the request is built.
package retrofit;

public interface RequestInterceptor {
  void intercept(RequestFacade request);

  /** Returns the arguments the request is built from; args is null for a method without parameters. */
  Object[] interceptArgs(RestMethodInfo methodInfo, Object[] args);

  /** The request being built; the app reads nothing from it. */
  interface RequestFacade {
  }
}
