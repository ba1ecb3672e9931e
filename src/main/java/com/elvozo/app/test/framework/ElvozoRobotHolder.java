/*
 * Shared static robot that the assertion and screenshot helpers read, so set it first.
 */
package com.elvozo.app.test.framework;

public class ElvozoRobotHolder {

	public static final String TAG = ElvozoRobot.class.getSimpleName();
	public static ElvozoRobot robot;
}
