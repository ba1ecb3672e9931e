package com.elvozo.app;

import android.net.Uri;

import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.screens.EntryListScreen;
import com.elvozo.app.utils.UiThreadTaskListener;
import com.elvozo.domain.Ack;
import com.elvozo.requests.GetUrlDescriptorRequest;
import com.elvozo.requests.GetUrlDescriptorResponse;
import com.elvozo.tasks.Task;
import com.elvozo.urldesc.URLNavigator;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.AppLog;

/**
 * Opens links from an activity: web links in the in-app browser, other schemes (mailto:, tel:) in the
 * device's apps; an elvozo: link opens the screen of what it names, known from the application's
 * descriptor cache or asked of the API.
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
        if (navigator == null || url == null || (url.Type == null && url.Url == null)) {
            AppLog.getLogger().warn(TAG, "cannot open " + (url != null ? url.Url : null));
            return;
        }
        String scheme = url.Url == null ? null : Uri.parse(url.Url).getScheme();
        if (url.Type != null) {
            openScreen(navigator, url, animated);
        } else if (!"elvozo".equals(scheme)) {
            // mailto:, tel: and the like go to the device's apps
            navigator.openUrl(activity, url.Url, scheme == null || scheme.startsWith("http"), animated, false);
        } else if (ElvozoApplication.getElvozoApplication().getUrlDescriptors().get(url.Url) != null) {
            openScreen(navigator, ElvozoApplication.getElvozoApplication().getUrlDescriptors().get(url.Url), animated);
        } else {
            resolve(navigator, url.Url, animated);
        }
    }

    /**
     * Asks the API what an app link names, keeps the answer in the application's descriptor cache
     * and opens its screen.
     */
    private void resolve(final ScreenNavigator navigator, final String url, final boolean animated) {
        GetUrlDescriptorRequest request = new GetUrlDescriptorRequest();
        request.url = url;
        ElvozoApplication.getElvozoApplication().sendRequest(request, new UiThreadTaskListener<GetUrlDescriptorRequest, GetUrlDescriptorResponse>(activity) {
            @Override
            public void taskDone(Task<GetUrlDescriptorRequest, GetUrlDescriptorResponse> task) {
                GetUrlDescriptorResponse response = task.get();
                if (response == null || response.ackStatus != Ack.Success || response.UrlDescriptor == null) {
                    AppLog.getLogger().warn(TAG, "no descriptor for " + url);
                    return;
                }
                if (response.UrlDescriptor.Url == null) {
                    response.UrlDescriptor.Url = url;
                }
                ElvozoApplication.getElvozoApplication().getUrlDescriptors().add(response.UrlDescriptor);
                openScreen(navigator, response.UrlDescriptor, animated);
            }

            @Override
            public void taskError(Task<GetUrlDescriptorRequest, GetUrlDescriptorResponse> task) {
                AppLog.getLogger().warn(TAG, "no descriptor for " + url);
            }
        });
    }

    /**
     * Spaces, galleries and projects open as lists of their spaces; other kinds with a web address
     * open it in the in-app browser.
     */
    private void openScreen(ScreenNavigator navigator, UrlDescriptor descriptor, boolean animated) {
        String type = descriptor.Type;
        if (UrlDescriptor.GALLERY.equals(type) || UrlDescriptor.PROJECT.equals(type) || UrlDescriptor.PHOTO.equals(type)
                || UrlDescriptor.PRODUCT.equals(type) || UrlDescriptor.VIDEO.equals(type)) {
            navigator.openScreen(activity, new ScreenArguments("cls", EntryListScreen.class.getName(), "urlDescriptor", descriptor.serialize()));
        } else if (descriptor.Url != null && !"elvozo".equals(Uri.parse(descriptor.Url).getScheme())) {
            navigator.openUrl(activity, descriptor.Url, true, animated, false);
        } else {
            AppLog.getLogger().warn(TAG, "no screen for " + type + " " + descriptor.Url);
        }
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
