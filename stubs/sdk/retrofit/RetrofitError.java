// Stand-in for the app's changed Retrofit 1.x: RetrofitError, a failed call (network, HTTP status, conversion or other).
package retrofit;

import java.io.IOException;

import retrofit.client.Response;
import retrofit.converter.ConversionException;

public class RetrofitError extends RuntimeException {
  enum Kind { NETWORK, CONVERSION, HTTP, UNEXPECTED }

  private final String url;
  private final Response response;
  private final Kind kind;

  private RetrofitError(String message, String url, Response response, Kind kind, Throwable cause) {
    super(message, cause);
    this.url = url;
    this.response = response;
    this.kind = kind;
  }

  static RetrofitError networkError(String url, IOException cause) {
    return new RetrofitError(cause.getMessage(), url, null, Kind.NETWORK, cause);
  }

  /**
   * The message is "HTTP " followed by the status, whereas Retrofit 1.x gives the status and the
   * reason phrase.
   */
  static RetrofitError httpError(String url, Response response) {
    return new RetrofitError("HTTP " + response.getStatus(), url, response, Kind.HTTP, null);
  }

  static RetrofitError conversionError(String url, Response response, ConversionException cause) {
    return new RetrofitError(cause.getMessage(), url, response, Kind.CONVERSION, cause);
  }

  static RetrofitError unexpectedError(String url, Throwable cause) {
    return new RetrofitError(cause.getMessage(), url, null, Kind.UNEXPECTED, cause);
  }

  public String getUrl() {
    return url;
  }

  /** Null for network and unexpected errors. */
  public Response getResponse() {
    return response;
  }

  public boolean isNetworkError() {
    return kind == Kind.NETWORK;
  }
}
