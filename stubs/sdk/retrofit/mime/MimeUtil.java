// Stand-in for the app's changed Retrofit 1.x: MimeUtil, reads the charset of a mime type.
package retrofit.mime;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MimeUtil {
  private static final Pattern CHARSET = Pattern.compile("(?i)\\bcharset\\s*=\\s*\"?([^\\s;\"]+)");

  private MimeUtil() {
  }

  /** The charset= value of the mime type, or "UTF-8" when it names none; never null. */
  public static String parseCharset(String mimeType) {
    Matcher m = CHARSET.matcher(mimeType == null ? "" : mimeType);
    return m.find() ? m.group(1) : "UTF-8";
  }
}
