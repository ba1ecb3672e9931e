/*
 * Activity base that sends URLs to the app's BrowserScreen.
 */
package com.elvozo.app;

import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.screens.BrowserScreen;
import com.elvozo.urldesc.UrlDescriptor;

public abstract class BaseLinkHandler extends BaseActivity {

	@Override
	public void openInternalBrowser(String url) {
		BrowserScreen.openBrowser(this, url, null);
	}
	
	/**
	 * Does nothing, so going up from an external link is left to subclasses that override it.
	 */
	@Override
	public void goUpFromExternalLink(UrlDescriptor urlDescriptor) {
		
	}

}
