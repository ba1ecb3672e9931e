package com.elvozo.tasks;

/**
 * A collection of log tags.
 */
public interface LogTags {

	/**
	 * Shared log tag for tasks. TaskExecutor gets it by implementing this interface.
	 */
	public static final String TAG = "k";
}
