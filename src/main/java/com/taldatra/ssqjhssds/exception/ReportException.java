package com.taldatra.ssqjhssds.exception;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解BaseException的子类，即标识需要上报的异常
 *
 * <code>
 * &#064;ReportException(code = 1)
 * public class ApiResponseDataException extends BaseException
 * </code>
 *
 * 上面注解的含义是，如果遇到了ApiResponseDataException时，上报之，上报代码为1
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReportException {
  /**
   * Report code for the annotated class; 0 when omitted. Classes here use 1, 3 and 4.
   */
  int code() default 0;
}
