// Stand-in for the app's changed Retrofit 1.x: OkClient, a Client that sends requests with OkHttp 2.x.
package retrofit.client;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

public class OkClient implements Client {
  private final OkHttpClient client = new OkHttpClient();

  public OkClient() {
  }

  @Override
  public Response execute(Request request) throws IOException {
    com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
    for (Header header : request.getHeaders()) {
      // OkHttp refuses a null value; it is sent empty.
      builder.addHeader(header.getName(), header.getValue() == null ? "" : header.getValue());
    }
    RequestBody body = null;
    TypedOutput output = request.getBody();
    if (output != null) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      output.writeTo(bytes);
      body = RequestBody.create(output.mimeType() == null ? null : MediaType.parse(output.mimeType()), bytes.toByteArray());
    } else if ("POST".equalsIgnoreCase(request.getMethod())) {
      body = RequestBody.create(null, new byte[0]);
    }
    builder.method(request.getMethod(), body);

    com.squareup.okhttp.Response response = client.newCall(builder.build()).execute();
    List<Header> headers = new ArrayList<>();
    Headers okHeaders = response.headers();
    for (int i = 0; i < okHeaders.size(); i++) {
      headers.add(new Header(okHeaders.name(i), okHeaders.value(i)));
    }
    ResponseBody responseBody = response.body();
    MediaType type = responseBody.contentType();
    byte[] data = responseBody.bytes();
    // The status message and URL are dropped here, whereas Retrofit's OkClient passes OkHttp's
    // reason phrase and URL into the Response.
    return new Response(response.code(), headers, new TypedByteArray(type == null ? null : type.toString(), data));
  }
}
