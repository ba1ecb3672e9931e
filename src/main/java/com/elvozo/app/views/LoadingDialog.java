/*
 * A ProgressDialog set up as an indeterminate spinner. The protected constructor lets subclasses
 * pass a theme, and both constructors apply the same two settings.
 */
package com.elvozo.app.views;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Progress dialog with a spinner and a message.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Activity activity) {
		super(activity);
		setIndeterminate(true);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	protected LoadingDialog(Activity activity, int theme) {
		super(activity, theme);
		setIndeterminate(true);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
}
