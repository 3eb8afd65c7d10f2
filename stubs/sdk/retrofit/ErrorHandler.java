// Stand-in for the app's changed Retrofit 1.x: ErrorHandler, picks the Throwable a failed call delivers.
package retrofit;

public interface ErrorHandler {
  /** Delivers the RetrofitError itself. */
  ErrorHandler DEFAULT = cause -> cause;

  Throwable handleError(RetrofitError cause);
}
