package com.elvozo.app.utils;

import android.content.Context;

import com.elvozo.app.ElvozoApplication;

/**
 * The app's texts by resource name or id.
 */
public class StringResources {

	/**
	 * The string resource of that name, or the name itself when there is none.
	 */
	public static String getStringByName(Context context, String name) {
		int id = ResourceUtils.getResourceId(context, name, "string");
		return id != 0 ? context.getString(id) : name;
	}

	public static String getString(int id) {
		return ElvozoApplication.getElvozoApplication().getAppContext().getString(id);
	}
}
