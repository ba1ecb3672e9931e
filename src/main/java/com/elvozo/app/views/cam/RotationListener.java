/*
 * Receives a new rotation angle and whether the change should be animated.
 */
package com.elvozo.app.views.cam;

public interface RotationListener {
	void onRotationChanged(float angle, boolean animate);
}
