/*
 * Start and stop pair that the lifecycle callbacks call on resume and pause.
 */
package com.elvozo.app.activity;

public interface ScreenshotWatcher {
	
	void start();
	void stop();
	
}
