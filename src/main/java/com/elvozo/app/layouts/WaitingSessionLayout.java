/*
 * Adds a close-session button to the title and subtitle layout, and inherits its title, subtitle,
 * image and position handling.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class WaitingSessionLayout extends TitleSubtitleLayout {
	private Button closeSession;

	public Button getCloseSession() {
		return closeSession;
	}

	public WaitingSessionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
