package com.elvozo.app.utils;

/**
 * Whether the app lays itself out for a tablet. The resource flag (bool/isTablet, by screen size)
 * decides unless a mode was forced.
 */
public class TabletUtils {

	public static Boolean forcedTabletMode;

	public static boolean resolveTabletMode(boolean isTabletResource) {
		return forcedTabletMode != null ? forcedTabletMode : isTabletResource;
	}
}
