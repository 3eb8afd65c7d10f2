/*
 * Null-safe checks for whether an object array has any elements; a null array counts as empty.
 */
package com.taldatra.ssqjhssds.util;

public class ArrayUtil {

	public static <V> boolean isEmpty(V[] objArray) {
		return objArray == null || objArray.length == 0;
	}

	public static <V> boolean isNotEmpty(V[] objArray) {
		return !isEmpty(objArray);
	}
}
