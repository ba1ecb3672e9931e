/*
 * Maps transition types to activity transitions and opens URLs in an external viewer.
 */
package com.elvozo.app.utils;

import com.elvozo.android.R;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.navigation.TransitionHelper;
import com.elvozo.app.transition.ActivityTransition;
import com.elvozo.app.transition.TransitionType;

public class NavigationUtils {

	public static ActivityTransition getTransition(TransitionType transitionType) {
		
		// Only ScaleAndAlpha maps to a transition; every other type returns null, so callers must
		// handle null.
		switch(transitionType) {
		case ScaleAndAlpha:
			return TransitionHelper.DEFAULT_TRANSITION;
		}
		return null;
	}

	public static void openUrl(final Activity activity, String url) {
		// If starting the ACTION_VIEW intent throws, for example because no app handles the URL, a
		// generic error alert is shown instead.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			DialogUtils.showAlert(activity, BaseElvozoApplication.getString(R.string.error), BaseElvozoApplication.getString(R.string.please_try_again_later),
					BaseElvozoApplication.getString(R.string.ok), null);
		}
	}

}
