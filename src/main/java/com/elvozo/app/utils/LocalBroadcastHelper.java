/*
 * Static shortcuts over the in-process LocalBroadcastManager: registering listens for one action,
 * and unregistering removes the receiver from every filter it was registered with.
 */
package com.elvozo.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcastHelper
{
	public static void registerReceiver(Context context, String action, BroadcastReceiver receiver)
	{
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
	}

	public static void unregisterReceiver(Context context, BroadcastReceiver receiver)
	{
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}
}
