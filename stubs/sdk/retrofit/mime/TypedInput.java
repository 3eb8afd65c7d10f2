// Stand-in for the app's changed Retrofit 1.x: TypedInput, a response body (the app implements it too).
package retrofit.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
  String mimeType();

  long length();

  InputStream in() throws IOException;
}
