package com.elvozo.domain;

import java.io.Serializable;

/**
 * A span of time, in seconds since the epoch.
 */
public class TimeRange implements Serializable {
	/** Seconds. */
	public Long From;
	/** Seconds. */
	public Long To;
}
