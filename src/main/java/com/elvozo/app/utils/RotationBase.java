package com.elvozo.app.utils;

/**
 * Told when the system settings it observes change.
 */
public interface RotationBase {
	void onSettingsChanged();
}
