/*
 * Gson converter that reads each response body fully into memory so it can be parsed twice: first
 * as a JsonObject handed to the checkStatus hook, then as the requested type from a replay of the
 * same bytes. Parse and IO failures go through onParseError, which by default throws a
 * ConversionException; ApiResponseConverter overrides both hooks to raise API-specific exceptions.
 */
package com.taldatra.ssqjhssds.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;

public class BaseGsonConverter extends GsonConverter {
  protected final Gson gson;

  public BaseGsonConverter(Gson gson) {
    super(gson, "UTF-8");
    this.gson = gson;
  }

  @Override
  public Object fromBody(TypedInput body, Type type) throws ConversionException {
    byte[] buffer = null;

    try {
      buffer = readAll(body.in());
      ByteArrayInputStream stream = new ByteArrayInputStream(buffer);
      // For an empty body Gson yields null, so checkStatus may receive null.
      JsonObject obj = gson.fromJson(new InputStreamReader(stream), JsonObject.class);
      checkStatus(obj);
    } catch (IOException e) {
      onParseError(bytesToString(buffer), e);
    } catch (JsonParseException ex) {
      onParseError(bytesToString(buffer), ex);
    }

    // buffer stays null only when reading the body threw and onParseError returned instead of
    // throwing; the original body is then passed on.
    if (buffer == null) {
      return readBody(body, type, buffer);
    }
    // The replay keeps the original mime type and length, so readBody picks the same charset.
    return readBody(new BufferedTypedInput(body.mimeType(), body.length(), new ByteArrayInputStream(buffer)), type, buffer);
  }

  protected Object readBody(TypedInput body, Type type, byte[] buffer) throws ConversionException {
    String charset = "UTF-8";
    // The charset comes from the mime type, for example "application/json; charset=utf-8" gives
    // utf-8; with no mime type UTF-8 is used.
    if (body.mimeType() != null) {
      charset = MimeUtil.parseCharset(body.mimeType());
    }
    InputStreamReader isr = null;
    try {
      isr = new InputStreamReader(body.in(), charset);
      return gson.fromJson(isr, type);
    } catch (IOException ex) {
      onParseError(bytesToString(buffer), ex);
    } catch (JsonParseException ex) {
      onParseError(bytesToString(buffer), ex);
    } finally {
      if (isr != null) {
        try {
          isr.close();
        } catch (IOException ignored) {
        }
      }
    }
    // Reached only if onParseError returns without throwing.
    return null;
  }

  protected String bytesToString(byte[] buffer) {
    String str = "";
    try {
      if (buffer == null) {
        return str;
      }
      str = new String(buffer, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // ignored
    }
    return str;
  }

  protected void checkStatus(JsonObject obj) throws ConversionException {
  }

  protected void onParseError(String content, Throwable ex) throws ConversionException {
    throw new ConversionException(ex);
  }

  protected static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // A null stream yields an empty array; the stream is read in 4096-byte chunks and is not
    // closed here.
    if (null != in) {
      byte[] b = new byte[4096];
      int n;
      while ((n = in.read(b)) != -1) {
        out.write(b, 0, n);
      }
    }
    return out.toByteArray();
  }

  /**
   * Replays the buffered bytes under the original mime type and length; in() returns the same
   * stream each time, so it can be consumed only once.
   */
  private static class BufferedTypedInput implements TypedInput {
    private final String mimeType;
    private final long length;
    private final InputStream stream;

    private BufferedTypedInput(String mimeType, long length, InputStream stream) {
      this.mimeType = mimeType;
      this.length = length;
      this.stream = stream;
    }

    @Override
    public String mimeType() {
      return mimeType;
    }

    @Override
    public long length() {
      return length;
    }

    @Override
    public InputStream in() throws IOException {
      return stream;
    }
  }
}
