/*
 * Watches connectivity broadcasts for as long as the application runs and notifies listeners when
 * the connected-or-connecting state flips. The receiver, registered in the constructor, compares
 * each new reading with the last stored one.
 */
package com.elvozo.app.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvozo.utils.AppLog;
import com.elvozo.utils.Listener;
import com.elvozo.utils.Observable;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityMonitor implements Observable
{
	public ConnectivityMonitor(Application application)
	{
		this.application = application;
		connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		receiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context arg0, Intent arg1)
			{
				boolean newAllow = isEnabled();
				AppLog.getLogger().trace(TAG, "connactivity changed from " + connected + " to " + newAllow);
				// Listeners hear only of changes. Since connected starts false, the first
				// broadcast that sees a usable network notifies, and one that sees none does not.
				if (connected != newAllow)
				{
					notifyListeners();
					connected = newAllow;
				}
			}
		};
		application.registerReceiver(receiver, intentFilter);
	}

	private static final String TAG = "com.elvozo.app.utils.g";
	private final Application application;
	private final ConnectivityManager connectivityManager;
	private final BroadcastReceiver receiver;
	private final List<Listener> listeners = new ArrayList<Listener>();
	private boolean connected = false;

	private void notifyListeners()
	{
		// Iterates over a copy so a listener may add or remove listeners while being notified.
		for (Listener listener : new ArrayList<Listener>(listeners))
		{
			listener.onEvent();
		}
	}

	@Override
	public boolean isEnabled()
	{
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network counts as disconnected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	@Override
	public void addListener(Listener listener)
	{
		// Duplicates are ignored, so each listener is notified once per change.
		if (listeners != null && !listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	@Override
	public void removeListener(Listener listener)
	{
		listeners.remove(listener);
	}
}
