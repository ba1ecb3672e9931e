/*
 * Base for error categories: subclasses decide which throwables they match and supply a
 * description, while shouldReport throttles each handler instance on its own clock reading.
 */
package com.elvozo.utils.errors;

import com.elvozo.utils.Clock;

public abstract class ErrorHandler {

	private static long baseTime = 0;

	private static long minIntervalMillis = 1000 * 60;

	private long lastReportTime;

	public ErrorHandler() {
		lastReportTime = baseTime;
	}

	public abstract String getDescription();

	public abstract boolean matches(Throwable e);

	/**
	 * Reports only when strictly more than 60000 ms have passed since the last report; with a last
	 * report at 100000, now 160000 gives false and 160001 gives true.
	 */
	public boolean shouldReport(Throwable e) {
		long now = currentTime();
		if (now - lastReportTime > minIntervalMillis) {
			lastReportTime = now;
			return true;
		} else {
			return false;
		}
	}

	private long currentTime() {
		return Clock.now();
	}

}
