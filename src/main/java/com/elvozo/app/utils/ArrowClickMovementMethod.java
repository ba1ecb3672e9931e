package com.elvozo.app.utils;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Link movement: arrow keys move between links, and a tap or the centre key clicks one.
 */
public class ArrowClickMovementMethod extends LinkMovementMethod {
	private static ArrowClickMovementMethod instance;

	public static MovementMethod getInstance() {
		if (instance == null) {
			instance = new ArrowClickMovementMethod();
		}
		return instance;
	}
}
