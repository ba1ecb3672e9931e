package com.elvozo.app;

import com.elvozo.app.analytics.AnalyticsEvent;

/**
 * When app is in background some events needs to be enriched with background
 * flag.
 */
public class BackgroundAwareAnalyticsEnricher extends DefaultAnalyticsEnricher {

	@Override
	public void onEvent(AnalyticsEvent event) {
		// Left null rather than FALSE in the foreground, so the flag is only present on background
		// events.
		event.IsBackgroundEvent = ElvozoApplication.getElvozoApplication().getStateStore().isInBackground() ? Boolean.TRUE : null;
		super.onEvent(event);
	}
}
