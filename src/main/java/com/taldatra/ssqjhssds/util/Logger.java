/*
 * Logging entry points with empty bodies, so every call has no effect.
 */
package com.taldatra.ssqjhssds.util;

public class Logger {

	public static void logInfo(final String msg) {
		// No-op.
	}

	public static void logDebug(final String msg) {
		// No-op.
	}
}
