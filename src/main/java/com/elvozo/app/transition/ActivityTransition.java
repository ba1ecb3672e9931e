package com.elvozo.app.transition;

/**
 * The animations of a screen change: enter and exit (their reverse on pop is not kept).
 */
public class ActivityTransition {
	public final int enter;
	public final int exit;

	public ActivityTransition(int enter, int exit, int popEnter, int popExit) {
		this.enter = enter;
		this.exit = exit;
	}
}
