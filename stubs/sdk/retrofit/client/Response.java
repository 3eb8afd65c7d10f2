// Stand-in for the app's changed Retrofit 1.x: Response, the HTTP status, response headers and body a Client got.
package retrofit.client;

import java.util.List;

import retrofit.mime.TypedInput;

public final class Response {
  private final int status;
  private final List<Header> headers;
  private final TypedInput body;

  public Response(int status, List<Header> headers, TypedInput body) {
    this.status = status;
    // Kept as passed; Retrofit 1.x stores an unmodifiable copy.
    this.headers = headers;
    this.body = body;
  }

  public int getStatus() {
    return status;
  }

  public List<Header> getHeaders() {
    return headers;
  }

  public TypedInput getBody() {
    return body;
  }
}
