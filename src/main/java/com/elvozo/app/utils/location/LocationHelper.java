/*
 * Keeps the activity passed in and offers onStart and onStop hooks to call from it.
 */
package com.elvozo.app.utils.location;

import android.app.Activity;

public class LocationHelper {

	private final static String TAG =  "com.elvozo.app.utils.c.c";
	private Activity activity;
	
	public LocationHelper(Activity activity)
	{
		this.activity = activity;
	}
	
	public void onStart()
	{
	}
	
	public void onStop()
	{
	}
}
