// Stand-in for the app's changed Retrofit 1.x: GsonConverter, JSON bodies read and written with Gson.
package retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class GsonConverter implements Converter {
  private final Gson gson;
  private final String charset;

  public GsonConverter(Gson gson, String charset) {
    this.gson = gson;
    this.charset = charset;
  }

  @Override
  public Object fromBody(TypedInput body, Type type) throws ConversionException {
    // Falls back to UTF-8, not the charset field, when the mime type names none, unlike Retrofit
    // 1.x.
    try (Reader reader = new InputStreamReader(body.in(), MimeUtil.parseCharset(body.mimeType()))) {
      return gson.fromJson(reader, type);
    } catch (IOException | JsonParseException e) {
      throw new ConversionException(e);
    }
  }

  @Override
  public TypedOutput toBody(Object object) {
    try {
      return new TypedByteArray("application/json; charset=" + charset, gson.toJson(object).getBytes(charset));
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }
}
