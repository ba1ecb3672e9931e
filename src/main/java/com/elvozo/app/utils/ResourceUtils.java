package com.elvozo.app.utils;

import android.content.Context;

/**
 * Resource ids by name.
 */
public class ResourceUtils {

	/**
	 * The drawable of that name, 0 when there is none.
	 */
	public static int getResourceId(Context context, String name) {
		return getResourceId(context, name, "drawable");
	}

	public static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
