package com.elvozo.app.transition;

/**
 * The four animations of a screen change: enter, exit, and their reverse on pop.
 */
public class ActivityTransition {
	public final int enter;
	public final int exit;
	public final int popEnter;
	public final int popExit;

	public ActivityTransition(int enter, int exit, int popEnter, int popExit) {
		this.enter = enter;
		this.exit = exit;
		this.popEnter = popEnter;
		this.popExit = popExit;
	}
}
