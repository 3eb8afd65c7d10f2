/*
 * Runtime type annotation with one flag, clearWhenLogout, which defaults to false and can be read
 * by reflection.
 */
package com.taldatra.ssqjhssds.common.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface UserCache {
    boolean clearWhenLogout() default false;
}
