package com.elvozo.app.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An AlertDialog builder with its own header and content setters.
 */
public abstract class BaseAlertDialogBuilder extends AlertDialog.Builder {

	public BaseAlertDialogBuilder(Context context, int theme) {
		super(context, theme);
	}

	public abstract BaseAlertDialogBuilder setHeader2(CharSequence s);

	public abstract BaseAlertDialogBuilder setContent2(CharSequence s);
}
