package com.elvozo.app.views;

/**
 * Told when the tracked device rotation changes.
 */
public interface RotationListener {
	void onRotationChanged();
}
