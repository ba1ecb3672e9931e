package com.elvozo.app;

import com.elvozo.app.activity.BaseActivity;
import com.elvozo.urldesc.URLNavigator;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.AppLog;

/**
 * Opens links (elvozo: and web) from an activity: the link is handed to the app's screen
 * navigator, which picks the screen for it.
 */
public class ElvozoUrlNavigator implements URLNavigator {

    private static final String TAG = "ElvozoUrlNavigator";
    private final BaseActivity activity;

    public ElvozoUrlNavigator(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void navigate(UrlDescriptor url, boolean animated) {
        navigate(url, animated, false);
    }

    @Override
    public void navigate(UrlDescriptor url, boolean animated, boolean forResult) {
        ScreenNavigator navigator = ElvozoApplication.getElvozoApplication().getServiceFactory();
        if (navigator == null || url == null || url.Url == null) {
            AppLog.getLogger().warn(TAG, "cannot open " + (url != null ? url.Url : null));
            return;
        }
        navigator.openUrl(activity, url.Url, true, animated, false);
    }

    @Override
    public void navigate(String url, boolean animated) {
        navigate(url, animated, false);
    }

    @Override
    public void navigate(String url, boolean animated, boolean forResult) {
        UrlDescriptor descriptor = new UrlDescriptor();
        descriptor.Url = url;
        navigate(descriptor, animated, forResult);
    }
}
