package com.elvozo.utils;

/**
 * Wall clock with the offset to the server's clock (set from the server timestamp).
 */
public final class Clock {

	private static volatile long offset;

	private Clock() {
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	public static void setOffset(long offsetMillis) {
		offset = offsetMillis;
	}

	/**
	 * The current time on the server's clock, in milliseconds.
	 */
	public static long correctedTime() {
		return now() + offset;
	}
}
