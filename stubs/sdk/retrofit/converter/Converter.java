// Stand-in for the app's changed Retrofit 1.x: Converter, turns bodies into objects and back.
package retrofit.converter;

import java.lang.reflect.Type;

import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public interface Converter {
  Object fromBody(TypedInput body, Type type) throws ConversionException;

  TypedOutput toBody(Object object);
}
