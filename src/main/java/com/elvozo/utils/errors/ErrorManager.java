/*
 * Sends each throwable to the first matching handler, then logs it and notifies the registered
 * listeners unless reporting is paused or that handler's throttle declines. getInstance lazily
 * creates one shared instance, though the constructor is also public. A throwable that no handler
 * matches is logged even while paused.
 */
package com.elvozo.utils.errors;

import com.elvozo.utils.AppLog;
import com.elvozo.utils.Clock;

import java.util.ArrayList;
import java.util.List;

public class ErrorManager {

	public static final String TAG = "b";
	private boolean paused = false;
	private long suppressUntil = NEVER;
	private static ErrorManager instance;
	public NetworkErrorHandler networkHandler;
	public DiskFullHandler diskHandler;
	public UnknownErrorHandler unknownHandler;
	private static long NEVER = Long.MAX_VALUE;
	private ErrorHandler[] handlers;
	private final List<ErrorListener> listeners = new ArrayList<ErrorListener>();

	public ErrorManager() {
		networkHandler = new NetworkErrorHandler();
		diskHandler = new DiskFullHandler();
		unknownHandler = new UnknownErrorHandler();
		// Order matters because findHandler returns the first match: an IOException that is a
		// socket error and also says "no space" counts as a network error.
		handlers = new ErrorHandler[] { networkHandler, diskHandler, unknownHandler };
	}

	public static ErrorManager getInstance() {
		if (instance == null) {
			instance = new ErrorManager();
		}
		return instance;
	}

	public void handle(Throwable e) {
		ErrorHandler handler = findHandler(e);
		if (handler != null) {
			// While paused, short-circuit evaluation skips shouldReport, so the handler's throttle
			// timestamp does not advance during a pause.
			if (!paused && handler.shouldReport(e)) {
				AppLog.getLogger().logError(TAG, e, handler.toString());
				notifyListeners(handler);
			}

		} else {
			AppLog.getLogger().logError(TAG, e, "Unsorted excetion");
		}
	}

	public ErrorHandler findHandler(Throwable e) {
		for (ErrorHandler handler : handlers) {
			if (handler.matches(e)) {
				return handler;
			}
		}
		return null;
	}

	public void pause() {
		suppressUntil = now();
		paused = true;
	}

	public void resume() {
		suppressUntil = NEVER;
		paused = false;
	}

	private synchronized void notifyListeners(ErrorHandler handler) {
		for (ErrorListener listener : listeners) {
			// Listeners always get an empty short text and must take any details from the handler.
			listener.onError("", handler);
		}
		System.out.println("ErrorManager.notifyListeners() " + handler);
	}

	private long now() {
		return Clock.now();
	}

	public synchronized void addListener(ErrorListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(ErrorListener listener) {
		listeners.remove(listener);
	}

}
