package com.elvozo.app.utils;

import com.elvozo.app.BaseElvozoApplication;

/**
 * What runs when the app comes back to the foreground: the notification counts are refreshed.
 */
public class AppResumeHelper {

	public static void onAppResumed() {
		BaseElvozoApplication.getInstance2().getNetworkState().refresh();
	}
}
