package com.elvozo.app.views;

import android.app.Activity;

import com.elvozo.android.R;

/**
 * Loading dialog covering the whole screen.
 */
public class FullScreenLoadingDialog extends LoadingDialog {

	public FullScreenLoadingDialog(Activity activity) {
		super(activity, R.style.DialogFullscreen);
	}
}
