/*
 * Wraps JUnit assertions so that a failure first saves a screenshot named after the current test
 * method, through Utils.takeScreenShot and the robot in ElvozoRobotHolder, and then throws. The
 * robot must be set before any assertion fails.
 */
package com.elvozo.app.test.framework;

import com.elvozo.app.views.MyImageView;
import com.elvozo.thumbs.ThumbUrls;

import junit.framework.Assert;
import junit.framework.AssertionFailedError;

public class ElvozoRobotAssertionError extends AssertionError {

	/**
	 * Builds the error with no message and takes no screenshot.
	 */
	public ElvozoRobotAssertionError() {

	}

	/**
	 * Saves a screenshot and then throws this instance from inside the constructor, so new
	 * ElvozoRobotAssertionError(msg) never returns normally.
	 */
	public ElvozoRobotAssertionError(String detailMessage) {
		super(detailMessage);
		Utils.takeScreenShot();
		throw this;
	}

	/**
	 * Asserts that an object isn't null. If it is, an {@link AssertionError} is thrown with the given message.
	 * 
	 * @param message
	 *            the identifying message for the {@link AssertionError} ( <code>null</code> okay)
	 * @param object
	 *            Object to check or <code>null</code>
	 */
	public static void assertNotNull(String message, Object object) {
		try {
			Assert.assertNotNull(message, object);
		} catch (AssertionFailedError e) {
			Utils.takeScreenShot();
			// Only this helper pauses five seconds after the screenshot before rethrowing.
			ElvozoRobotHolder.robot.sleepSeconds(5);
			throw (e);
		}
	}

	public static void assertTrue(String message, Object condition) {
		try {
			// Passes only when condition equals Boolean.TRUE, so null, false or any non-Boolean
			// object fails.
			Assert.assertTrue(message, Boolean.TRUE.equals(condition));
		} catch (AssertionFailedError e) {
			Utils.takeScreenShot();
			throw e;
		}

	}

	public static void assertEqualsIgnoreCase(String message, String expected, String actual) {
		// A null expected throws NullPointerException here, while a null actual just fails the
		// match and reports "null".
		if (expected.equalsIgnoreCase(actual))
			return;
		StringBuilder sb = new StringBuilder(message);
		sb.append(" expected: " + expected + " but was: " + actual);
		throw new ElvozoRobotAssertionError(sb.toString());
	}
	
	
	static public void assertEquals(MyImageView imageView1, MyImageView imageView2){
		// Compares the ThumbUrls.extractKey results of both descriptor keys; a mismatch is not
		// caught, so no screenshot is taken.
		Assert.assertEquals(ThumbUrls.extractKey(imageView1.getDescriptor().getKey()), ThumbUrls.extractKey(imageView2.getDescriptor().getKey()));
	}

	public static void assertEquals(String message, Object expected, Object actual) {
		try {
			Assert.assertEquals(message, expected, actual);
		} catch (AssertionFailedError e) {
			Utils.takeScreenShot();
			throw e;
		}
	}

	public static void assertEquals(Object expected, Object actual) {
		try {
			Assert.assertEquals(expected, actual);
		} catch (AssertionFailedError e) {
			Utils.takeScreenShot();
			throw e;
		}
	}

	public static void fail(String string) {
		Utils.takeScreenShot();
		// Throws a plain AssertionError rather than this subclass, after the screenshot.
		throw new AssertionError(string);
	}

}
