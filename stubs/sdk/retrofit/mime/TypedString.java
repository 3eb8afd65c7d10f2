// Stand-in for the app's changed Retrofit 1.x: TypedString, a UTF-8 text body (subclasses may declare another mime type).
package retrofit.mime;

import java.nio.charset.Charset;

public class TypedString extends TypedByteArray {
  public TypedString(String string) {
    super("text/plain; charset=UTF-8", string.getBytes(Charset.forName("UTF-8")));
  }
}
