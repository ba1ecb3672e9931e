/*
 * Takes a screenshot named after the current test method, then throws IllegalArgumentException
 * with message "view is null".
 */
package com.elvozo.app.test.framework;

public class ElvozoRobotException {

	public static void IllegalArgumentException() {
		takeScreenShot();
		throw new IllegalArgumentException("view is null");
	}

	private static void takeScreenShot() {
		ElvozoRobot robot = ElvozoRobotHolder.robot;
		robot.takeScreenShotWithRobotium(robot.getTestMethodName());
	}

}
