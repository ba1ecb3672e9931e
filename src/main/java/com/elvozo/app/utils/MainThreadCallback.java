package com.elvozo.app.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A promise callback whose body runs on the main thread: at once when accepted there, else posted.
 */
public abstract class MainThreadCallback<V> implements Promise.Callback<V> {

	@Override
	public void accept(final V value) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			onMainThread(value);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					onMainThread(value);
				}
			});
		}
	}

	protected abstract void onMainThread(V value);
}
