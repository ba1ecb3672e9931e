/*
 * A ProgressBar that both constructors set to indeterminate, for views created in code or inflated
 * from a layout.
 */
package com.elvozo.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's indeterminate circular spinner.
 */
public class ElvozoCircularProgressBar extends ProgressBar {

	public ElvozoCircularProgressBar(Context context) {
		super(context);
		setIndeterminate(true);
	}

	public ElvozoCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}
}
