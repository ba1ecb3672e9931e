/*
 * Matches only MessageException and keeps its message, so getDescription returns the latest
 * matched message, or null before any match.
 */
package com.elvozo.utils.errors;

public class UnknownErrorHandler extends ErrorHandler {
	private String message;

	@Override
	public boolean matches(Throwable e) {
		if (e instanceof MessageException) {
			message = ((MessageException) e).getMessage();
			return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		return message;
	}

}
