/*
 * Callback reporting a boolean state change of the sketch.
 */
package com.elvozo.sketch;

public interface SketchStateListener {
	void onStateChanged(boolean state);
}
