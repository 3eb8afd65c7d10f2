/*
 * Marks a type with a string key, retained at runtime so it can be read by reflection.
 */
package com.taldatra.ssqjhssds.common.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CacheKey {
    String key();
}
