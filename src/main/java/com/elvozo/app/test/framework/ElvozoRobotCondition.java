package com.elvozo.app.test.framework;

import android.view.View;

/**
 * A check on a view that carries its own timeout, as taken by getView(ElvozoRobotCondition).
 */
public interface ElvozoRobotCondition {

	public abstract boolean isSatisfied(View view);

	public abstract long getTimeOut();

	public abstract void setTimeOut(long timeOut);

}
