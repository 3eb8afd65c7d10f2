// Stand-in for the app's changed Retrofit 1.x: @JsonField, the key of a parameter in the JSON body that RequestInterceptor.interceptArgs builds.
package retrofit.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonField {
  String value();
}
