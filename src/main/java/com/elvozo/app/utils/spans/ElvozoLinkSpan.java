/*
 * A URL span without an underline that sends clicks through the hosting BaseActivity. That
 * activity is found either as the view's context or as the base context of a ContextThemeWrapper.
 * If no such activity is found, or the URL is not valid URI syntax, the click falls back to
 * URLSpan's default handling.
 */
package com.elvozo.app.utils.spans;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.elvozo.app.activity.BaseActivity;

import java.net.URI;
import java.net.URISyntaxException;

public class ElvozoLinkSpan extends URLSpan {

	public ElvozoLinkSpan(String url) {
		super(url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
	
	@Override
	public void onClick(View widget) {
		try {
			Context ctx = widget.getContext();
			
			BaseActivity baseBaseActivity = null;
			if(ctx instanceof BaseActivity)
				baseBaseActivity=(BaseActivity)ctx;
			else 
				if(ctx instanceof ContextThemeWrapper && ((ContextThemeWrapper)ctx).getBaseContext() instanceof BaseActivity)
					baseBaseActivity=(BaseActivity)((ContextThemeWrapper)ctx).getBaseContext();
			// Thrown so that the NullPointerException catch below runs the default click. That
			// catch also receives any NullPointerException from the navigation calls.
			if (baseBaseActivity==null) {
				throw new NullPointerException("baseBaseActivity = null");

			}
			// Parsed only to read the scheme; both navigation paths pass on the raw URL string.
			URI uri = new URI(getURL());
			String scheme = uri.getScheme();
			// Schemes without elvozo, mailto or tel open in the in-app browser; those and
			// scheme-less URLs use app navigation.
			if (scheme != null && !scheme.contains("elvozo") && !scheme.startsWith("mailto")&&!scheme.startsWith("tel"))
			{
				baseBaseActivity.openInternalBrowser(getURL());
			}
			else
			{
				baseBaseActivity.navigateByUri(Uri.parse(getURL()), true);
			}
				
		}
		catch (URISyntaxException e) {
			super.onClick(widget);
		}
		catch (NullPointerException e) {
			super.onClick(widget);
		}
	}
}
