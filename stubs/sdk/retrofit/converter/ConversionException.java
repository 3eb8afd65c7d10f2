// Stand-in for the app's changed Retrofit 1.x: ConversionException, a body that could not be converted.
package retrofit.converter;

public class ConversionException extends Exception {
  public ConversionException(Throwable cause) {
    super(cause);
  }
}
