/*
 * Pairs a view with a screen side; only BOTTOM exists.
 */
package com.elvozo.app.transition;

import android.view.View;

public class SharedView {

	public enum Side {
		BOTTOM
	}

	public Side position;
	public View view;
}
