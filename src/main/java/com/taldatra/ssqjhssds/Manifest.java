/*
 * Holds the custom JPush message permission name as a compile-time string constant.
 */
package com.taldatra.ssqjhssds;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.taldatra.ssqjhssds.permission.JPUSH_MESSAGE";
    }
}
