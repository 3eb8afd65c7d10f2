// Stand-in for the app's changed Retrofit 1.x: Client, sends one HTTP request.
package retrofit.client;

import java.io.IOException;

public interface Client {
  Response execute(Request request) throws IOException;
}
