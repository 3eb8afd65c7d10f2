// Stand-in for the app's changed Retrofit 1.x: Request, the HTTP request handed to a Client.
package retrofit.client;

import java.util.List;

import retrofit.mime.TypedOutput;

public final class Request {
  private final String method;
  private final String url;
  private final List<Header> headers;
  private final TypedOutput body;

  /**
   * Unlike Retrofit's Request, this one accepts a null method or url.
   */
  public Request(String method, String url, List<Header> headers, TypedOutput body) {
    this.method = method;
    this.url = url;
    this.headers = headers;
    this.body = body;
  }

  public String getMethod() {
    return method;
  }

  public String getUrl() {
    return url;
  }

  public List<Header> getHeaders() {
    return headers;
  }

  public TypedOutput getBody() {
    return body;
  }
}
