package com.elvozo.app.test.framework;

import android.view.View;

/**
 * Transforms view to an attribute.
 */
public interface ElvozoRobotViewAttribute {
	/**
	 * Maps a view to a single value of any type; callers cast the returned Object.
	 */
	Object getViewAttribute(View view);
}
