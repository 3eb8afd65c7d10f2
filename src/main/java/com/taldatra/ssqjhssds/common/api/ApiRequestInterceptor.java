/*
 * Rewrites the arguments of POST calls so that a method whose parameters are all annotated
 * @JsonField is sent as one JSON body. interceptArgs reads the parameter annotations saved on the
 * RestMethodInfo and rejects a method that mixes @JsonField with other or missing annotations.
 * When every parameter is @JsonField, it swaps in the parameter annotations of SimpleApi's @Body
 * method and returns a single JsonBody argument. The RestMethodInfo is changed in place, which is
 * why the first call's annotations are saved before they are replaced. intercept adds nothing to
 * the request.
 */
package com.taldatra.ssqjhssds.common.api;

import com.taldatra.ssqjhssds.http.JsonBody;
import com.taldatra.ssqjhssds.util.JsonUtil;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RequestInterceptor;
import retrofit.RestMethodInfo;
import retrofit.http.Body;
import retrofit.http.JsonField;
import retrofit.http.POST;

import rx.Observable;

public class ApiRequestInterceptor implements RequestInterceptor {
    @Override
    public void intercept(RequestFacade requestFacade) {

    }

    @Override
    public Object[] interceptArgs(RestMethodInfo methodInfo, Object[] args) {
        // Only POST requests are rewritten; a null requestMethod or any other verb returns args
        // unchanged.
        if (methodInfo.requestMethod != null && methodInfo.requestMethod.equalsIgnoreCase("POST")) {

            // The annotations are saved on the first call because the conversion below overwrites
            // requestParamAnnotations. Later calls still need the @JsonField keys from the saved
            // copy.
            if (methodInfo.originRequestParamAnnotations == null) {
                methodInfo.originRequestParamAnnotations = methodInfo.requestParamAnnotations;
            }

            Annotation[] originRequestParamAnnotations = methodInfo.originRequestParamAnnotations;

            boolean hasJsonField = false;
            boolean allParamsAnnotated = true;
            // With null or empty args this loop does not run, so allParamsAnnotated stays true and
            // the request is sent as an empty JSON object body.
            for (int i = 0; args != null && i < args.length; i++) {
                Annotation annotation = originRequestParamAnnotations[i];
                if (annotation != null) {
                    Class<?> annotationType = annotation.annotationType();
                    if (annotationType == JsonField.class) {
                        hasJsonField = true;
                    } else {
                        allParamsAnnotated = false;
                    }
                } else {
                    allParamsAnnotated = false;
                }
            }
            // Example: parameters @JsonField("a") and @Path("id") give hasJsonField true and
            // allParamsAnnotated false, so the call throws. A method with no @JsonField at all
            // passes through unchanged.
            if (!allParamsAnnotated && hasJsonField) {
                throw new IllegalArgumentException("参数必须全部为JsonField, 不能混合用，以后优化");
            }

            if (allParamsAnnotated) {

                // Borrow the parameter annotations of a single-@Body method so the request is sent as one JSON body
                Method apiMethod = SimpleApi.class.getDeclaredMethods()[0];
                RestMethodInfo apiMethodInfo = new RestMethodInfo(apiMethod);
                apiMethodInfo.init();
                methodInfo.requestType = RestMethodInfo.RequestType.SIMPLE;
                methodInfo.requestParamAnnotations = apiMethodInfo.requestParamAnnotations;


                JSONObject params = new JSONObject();
                for (int i = 0; args != null && i < args.length; i++) {
                    Annotation annotation = originRequestParamAnnotations[i];
                    Object argument = args[i];
                    // Null arguments are skipped, so their keys are absent from the JSON rather
                    // than set to null.
                    if (argument != null) {
                        String key = ((JsonField) annotation).value();
                        // Serializable objects whose class name starts with this prefix are turned
                        // into Gson JSON and re-parsed so they nest as objects. If parsing fails,
                        // the stack trace is printed and the original object is put as is.
                        if (argument instanceof Serializable && argument.getClass().getName().startsWith("com.zhhd")) {
                            String jsonString = JsonUtil.gson.toJson(argument);
                            try {
                                argument = new JSONObject(jsonString);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        JsonUtil.putJson(params, key, argument);
                    }
                }
                JsonBody jsonBody = new JsonBody(params.toString());
                // Example: (@JsonField("id") 5, @JsonField("name") "x") becomes one argument, a
                // JsonBody holding an object with keys id and name.
                args = new Object[]{jsonBody};
            }
        }

        return args;
    }

    /**
     * Only the parameter annotations of api are used here; its path and return type play no part.
     */
    public interface SimpleApi {
        @POST("/test")
        Observable<JSONObject> api(@Body JsonBody params);
    }
}
