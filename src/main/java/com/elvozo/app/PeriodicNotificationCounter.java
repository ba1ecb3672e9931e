/*
 * Starts a timer at construction that calls refresh at an interval of 60000, the same figure the
 * base class uses as its throttle in milliseconds.
 */
package com.elvozo.app;

import com.elvozo.app.utils.RepeatingTimer;
import com.elvozo.utils.Callback;

public class PeriodicNotificationCounter extends NotificationCounter {

	private RepeatingTimer timer = new RepeatingTimer();

	public PeriodicNotificationCounter() {
		timer.setInterval(60000L);
		timer.setCallback(new Callback() {

			@Override
			public void call() {
				refresh();
			}
		});
		timer.start();
	}

}
