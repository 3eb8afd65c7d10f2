// Stand-in for the app's changed Retrofit 1.x: TypedOutput, a request body.
package retrofit.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
  String mimeType();

  void writeTo(OutputStream out) throws IOException;
}
