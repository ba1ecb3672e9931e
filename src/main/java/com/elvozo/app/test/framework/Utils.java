package com.elvozo.app.test.framework;

import com.elvozo.app.BaseElvozoApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	public static String getServerName() {
		String host = BaseElvozoApplication.getInstance2().getServerConfig().getHost();
		// A greedy match spans from the first dot to the last: "x.y.z" gives "y", "a.b.c.d" gives
		// "b.c".
		Pattern p = Pattern.compile("\\.(.+)\\.");
		Matcher matcher = p.matcher(host);
		if (matcher.find())
			return matcher.group(1);
		// Hosts without two dots enclosing some text return null.
		return null;
	}

	/**
	 * Needs ElvozoRobotHolder.robot to be set; the screenshot is named after the current test
	 * method.
	 */
	public static void takeScreenShot() {
		ElvozoRobot robot = ElvozoRobotHolder.robot;
		robot.takeScreenShotWithRobotium(robot.getTestMethodName());
	}

}
