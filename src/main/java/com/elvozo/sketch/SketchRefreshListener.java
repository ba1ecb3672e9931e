/*
 * Callback telling a listener that the sketch should be refreshed.
 */
package com.elvozo.sketch;

public interface SketchRefreshListener {
	void onRefresh();
}
