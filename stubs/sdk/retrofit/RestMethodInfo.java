// Stand-in for the app's changed Retrofit 1.x: RestMethodInfo, what the annotations of one interface method say.
package retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.JsonField;
import retrofit.http.POST;
import retrofit.http.Query;

public class RestMethodInfo {
  public enum RequestType { SIMPLE }

  final Method method;
  private boolean loaded;

  /** "GET" or "POST". */
  public String requestMethod;
  public RequestType requestType = RequestType.SIMPLE;
  /** One per parameter: its @Body, @Query or @JsonField, or null. */
  public Annotation[] requestParamAnnotations;
  /** Left to the interceptor. */
  public Annotation[] originRequestParamAnnotations;
  String path;
  /** T of the method's Observable<T>. */
  Type responseType;

  public RestMethodInfo(Method method) {
    this.method = method;
  }

  /** Reads the annotations once; later calls do nothing. */
  public synchronized void init() {
    if (loaded) {
      return;
    }
    POST post = method.getAnnotation(POST.class);
    GET get = method.getAnnotation(GET.class);
    if (post != null) {
      requestMethod = "POST";
      path = post.value();
    } else if (get != null) {
      requestMethod = "GET";
      path = get.value();
    } else {
      // Only GET and POST are read here, whereas Retrofit 1.x also takes PUT, DELETE, PATCH and
      // HEAD.
      throw new IllegalArgumentException(method + ": no @GET or @POST");
    }
    Type returnType = method.getGenericReturnType();
    // A raw return type becomes Object here, whereas Retrofit 1.x rejects an unparameterized
    // Observable.
    responseType = returnType instanceof ParameterizedType ? ((ParameterizedType) returnType).getActualTypeArguments()[0] : Object.class;
    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
    requestParamAnnotations = new Annotation[parameterAnnotations.length];
    for (int i = 0; i < parameterAnnotations.length; i++) {
      for (Annotation annotation : parameterAnnotations[i]) {
        if (annotation instanceof Body || annotation instanceof Query || annotation instanceof JsonField) {
          requestParamAnnotations[i] = annotation;
        }
      }
    }
    loaded = true;
  }
}
