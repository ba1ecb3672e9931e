/*
 * Fills the shared analytics fields of each event before it goes on: screen, tab, referrer, login
 * state, A/B test selection and session id. A screen set by the caller is kept, and the other
 * fields are overwritten. The session id is cleared while the application reports it is in the
 * background. The A/B test string is also passed to the crash reporter.
 */
package com.elvozo.app;

import com.elvozo.abtesting.ABTestManager;
import com.elvozo.app.analytics.AnalyticsEvent;
import com.elvozo.app.analytics.EventListener;
import com.elvozo.utils.NavigationHistory;
import com.elvozo.utils.StringUtils;

public class DefaultAnalyticsEnricher implements EventListener {

	NavigationHistory screenTracker;

	public DefaultAnalyticsEnricher() {
		super();
		// Captured once, so the application instance must exist before any enricher is
		// constructed.
		screenTracker = BaseElvozoApplication.getInstance2().getScreenTracker();
	}

	@Override
	public void onEvent(AnalyticsEvent event) {
		if (StringUtils.isEmpty(event.Screen)) {
			event.Screen = screenTracker.getCurrent();
		}
		event.Tab = screenTracker.getTitle();
		event.Referrer = screenTracker.getPrevious();
		event.SignedIn = BaseElvozoApplication.getInstance2().getServerConfig().isLoggedIn();
		event.ABTests = ABTestManager.getAbTestManager().getABTestsSelectionString();
		if (ElvozoApplication.getElvozoApplication().getStateStore().isInBackground()) {
			// Background events carry no session id; otherwise the id comes from SessionIdManager.
			event.SessionId = null;
		} else {
			event.SessionId = BaseElvozoApplication.getInstance2().getApiClient().getSessionId();
		}
		BaseElvozoApplication.getInstance2().getAnalyticsSink().setAbTests(event.ABTests);
		BaseElvozoApplication.getInstance2().isPlaceholderAppId();
	}

}
