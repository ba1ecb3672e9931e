/*
 * Window modes screens report; containers fall back to NONE without a child.
 */
package com.elvozo.app.navigation.basescreens;

public enum WindowFlags {
	NONE,
	FULLSCREEN,
	FULLSCREEN_STICKY,
	IMMERSIVE
}
