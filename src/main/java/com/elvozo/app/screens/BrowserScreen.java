/*
 * Shows a web page inside the app in a WebView and ties its navigation to the app's toolbar, deep
 * links and image picker. onCreate settles the start URL from saved state or screen params,
 * onViewCreated configures the WebView and installs its clients, and the page callbacks then drive
 * the loading flag, the toolbar refresh and the spinner cover. Links with the elvozo scheme are
 * routed into app navigation, other non-web schemes go to external apps, and HTTP auth is answered
 * from static credentials or a dialog. A web file chooser is served by the image acquisition
 * helper, whose result or failure ends the pending callback through deliverFileResult.
 */
package com.elvozo.app.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoActions;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ShareableLink;
import com.elvozo.app.camera.CameraMode;
import com.elvozo.app.imageacquisitionhelper.ImageAcquisitionHelper;
import com.elvozo.app.navigation.basescreens.MenuItemList;
import com.elvozo.app.navigation.basescreens.PlainListScreen;
import com.elvozo.app.navigation.toolbar.OnBrowserBackButtonClicked;
import com.elvozo.app.navigation.toolbar.OnBrowserForwardButtonClicked;
import com.elvozo.app.navigation.toolbar.OnDoneButtonClicked;
import com.elvozo.app.navigation.toolbar.OnOpenInExternalBrowserButtonClicked;
import com.elvozo.app.transition.TransitionType;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.utils.permissions.CameraAndWritePermissionListener;
import com.elvozo.app.utils.permissions.PermissionOptions;
import com.elvozo.app.utils.NavigationUtils;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.app.utils.StringResources;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.AppLog;

import java.io.File;
import java.util.ArrayList;

public class BrowserScreen extends PlainListScreen implements ImageAcquisitionHelper.ImageAcquisitionListener, OnBrowserBackButtonClicked, OnBrowserForwardButtonClicked,
        OnDoneButtonClicked, OnOpenInExternalBrowserButtonClicked, CameraAndWritePermissionListener {
    /**
     * Special start URL that onCreate keeps as it is and that onViewCreated never loads, leaving
     * the WebView empty.
     */
    public static final String ABOUT_BLANK = "about:blank";
    protected String startUrl;
    protected boolean showBack = true;
    /**
     * When true, getActions leaves out back, forward and share, and at most offers a done action.
     */
    private boolean nakedBrowser = false;

    protected WebView webView;
    /**
     * True between onPageStarted and onPageFinished; getTitle shows the localized loading text in
     * that time.
     */
    protected boolean loading = false;
    protected boolean showShare = true;
    protected boolean showOpenInExternalBrowser = true;
    /**
     * Pending WebView file-chooser callback; deliverFileResult answers it once and then clears it.
     */
    ValueCallback<Uri[]> filePathCallbackV5;
    ValueCallback<Uri> filePathCallbackV4;
    /**
     * Credentials shared by every instance; they are sent without a prompt only to the host of the
     * start URL.
     */
    public static String username;
    public static String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object nakedBrowserParam = params().get("nakedBrowser");
        // A URL saved in onSaveInstanceState wins over the screen param, so a recreated screen
        // reopens the page it last showed.
        if (savedInstanceState != null && savedInstanceState.containsKey("URL")) {
            startUrl = savedInstanceState.getString("URL");
        } else {
            startUrl = (String) params().get("URL");
        }

        if (startUrl != null && (!startUrl.startsWith("http") && !startUrl.equals(ABOUT_BLANK))) {
            startUrl = "http://" + startUrl;
        }

        // Falls back to a fixed default site when no URL was given.
        if (startUrl == null) {
        	startUrl = "http://www.homedesign.example";
        }

        if (nakedBrowserParam != null) {
            nakedBrowser = (Boolean) nakedBrowserParam;
        }

        // Compared by reference, so only the shared Boolean.FALSE instance turns the button off; a
        // missing param keeps it on.
        showOpenInExternalBrowser = params().get("showOpenInExternalBrowser") != Boolean.FALSE;
        AppLog.getLogger().debug(BaseElvozoApplication.TAG, "start url = " + startUrl);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.browser;
    }

    private ImageAcquisitionHelper imageAquisitionHelper;
    private ImageView progressBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The helper reports back to this screen both as image listener and as permission
        // listener.
        imageAquisitionHelper = new ImageAcquisitionHelper(getBaseBaseActivity(), this, this, CameraMode.deviceCamera);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Appends a space, the package name, a slash and the app id to the default user agent, so
        // pages can tell this app's requests apart.
        String ua = webView.getSettings().getUserAgentString();
        String customUa = ua + " " + getBaseBaseActivity().getPackageName() + "/" + app().getAppId();
        webView.getSettings().setUserAgentString(customUa);

        webView.setWebViewClient(new WebViewClient() {
           @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
               // Clearing the flag before updateToolbars lets getTitle switch from the loading
               // text to the page title.
               loading = false;
               updateToolbars();
               hideCover();
           }

           @Override
           public void onPageStarted(WebView view, String url, Bitmap favicon) {
              super.onPageStarted(view, url, favicon);
              // A rewritten URL is loaded instead and the method returns early, so the original
              // URL never reaches handleUrl or shows the cover; the new load enters here again and
              // passes through unchanged.
              String rewrittenUrl = rewriteUrl(url);
              if (!rewrittenUrl.equals(url)) {
                 view.stopLoading();
                 view.loadUrl(rewrittenUrl);
                 return;
              }
              handleUrl(url);
              loading = true;
              updateToolbars();
              showCover();
           }

           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
              AppLog.getLogger().debug(BaseElvozoApplication.TAG, "shouldOverrideUrlLoading url = " + url);
              // Schemes other than http, https and those shouldHandleUrl accepts are handed to
              // another app; returning true keeps the WebView from loading them, even when no app
              // can open them and the exception is only logged.
              if (!url.startsWith("http:") && !url.startsWith("https:") && !shouldHandleUrl(url)) {
                 try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getBaseBaseActivity().startActivity(viewIntent);
                 } catch (Exception e) {
                    AppLog.getLogger().logException(e);
                 }
                 return true;
              }
              // Returns true for elvozo links, which are routed inside the app; false lets the
              // WebView load web URLs itself.
              return handleAppUrl(url);
           }

           @Override
           public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
              // Stored credentials are sent only when both are set and the requesting host matches
              // the start URL's host, ignoring case; in every other case the user is asked.
              if (password != null && username != null && isStartUrlHost(host)) {
                 handler.proceed(username, password);
              } else {
                 showAuthDialog(handler);
              }
           }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateToolbars();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks,
                                             FileChooserParams fileChooserParams) {
                // Keeping the callback and returning true means the page waits until
                // deliverFileResult answers it.
                BrowserScreen.this.filePathCallbackV5 = filePathCallbacks;
                launchFileChooser();
                return true;
            }

            private void launchFileChooser() {
                imageAquisitionHelper.pickImage(BrowserScreen.this);
            }
        });

        AnimationDrawable drawable = ElvozoApplication.getElvozoApplication().getCacheManager().getSpinnerAnimation();
        // showCover casts this drawable to AnimationDrawable, so the spinner has to be set here
        // before any page starts.
        progressBar.setImageDrawable(drawable);

        webView.setAnimationCacheEnabled(true);

        if (!startUrl.equals(ABOUT_BLANK)) {
            webView.loadUrl(startUrl);
        }
    }

    private boolean isStartUrlHost(String host) {
        if (startUrl == null || host == null) {
            return false;
        }
        // Returns false when either value is null or the start URL has no host, which is the case
        // for about:blank.
        String startHost = Uri.parse(startUrl).getHost();
        return startHost != null && startHost.equalsIgnoreCase(host);
    }

    private String rewriteUrl(String url) {
        String uri = null;
        if (url.startsWith("http://www.homedesign.example")) {
            uri = "https" + url.substring("http".length());
        } else {
            if (url.startsWith("http://")) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(myIntent);
                if (getActivity() != null && isAdded()) {
                    getActivity().finish();
                }
            }
        }
        if (uri != null)
            url = uri;
        return url;
    }

    protected void handleUrl(String url) {
        AppLog.getLogger().debug(BaseElvozoApplication.TAG, "handle url = " + url);
        if (url != null) {
            // A return-items link is handed to app navigation, and the WebView then steps back in
            // its own history.
            if (url.startsWith("elvozo://app/selectReturnItems/")) {
                getBaseBaseActivity().navigateByUri(Uri.parse(url));
                goBack();
            }
        }
    }

    protected boolean handleAppUrl(String url) {
        if (url != null) {
            if (url.startsWith("elvozo:")) {
                getBaseBaseActivity().navigateByUri(Uri.parse(url));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saved under the same key that onCreate reads first.
            outState.putString("URL", webView.getUrl());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching, stopping and clearing child views come before destroy, which releases the
        // WebView; nothing may use it after this point.
        ViewUtils.removeFromParent(webView);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public String getTitle() {
        // While loading, the localized loading text is shown. Once a WebView exists, an empty
        // string replaces a missing title, and the base title applies only when there is no
        // WebView.
        if (loading) {
            return StringResources.getString(R.string.loading);
        }
        if (webView != null) {
            String title = webView.getTitle();
            if (StringUtils.isNotEmpty(title)) {
                return title;
            }
            return "";
        } else {
            return super.getTitle();
        }
    }

    @Override
    public void getActions(MenuItemList actions) {
        super.getActions(actions);
        if (startUrl == null) {
            return;
        }
        // Tablets pass 2 and other devices pass 0 as the last argument of each action added with
        // it.
        int showInOverflow = isTablet() ? 2 : 0;
        // A full browser gets back and forward, enabled by the WebView history, plus share when
        // allowed; a naked browser gets only a done action, and only when the back button is
        // hidden.
        if (!nakedBrowser) {
            actions.addAction(ElvozoActions.browserBack, this, webView != null ? webView.canGoBack() : false, showInOverflow);
            actions.addAction(ElvozoActions.browserForward, this, webView != null ? webView.canGoForward() : false, showInOverflow);
            if (showShare) {
                actions.addAction(ElvozoActions.share);
            }
        } else if (!showBack) {
            actions.addAction(ElvozoActions.done, this, true, showInOverflow);
        }
        if (showOpenInExternalBrowser) {
            actions.addAction(ElvozoActions.openInExternalBrowser);
        }
    }

    @Override
    public Object getSharableObject() {
        // Before the first page has a URL, the start URL is shared; the description is left empty.
        String url = webView.getUrl() == null ? startUrl : webView.getUrl();
        ShareableLink result = new ShareableLink(webView.getTitle(), "", url);
        return result;
    }

    @Override
    public void onOpenInExternalBrowserButtonClicked(View view) {
        if (webView == null) {
            AppLog.getLogger().warn(BaseElvozoApplication.TAG, "open external browser: webview is null");
            return;
        }

        String url = webView.getUrl();
        if (url == null) {
            url = startUrl;
        }
        if (url != null) {
            try {
                // Adds a scheme the same way onCreate does, so the intent gets a full URL.
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                NavigationUtils.openUrl(getBaseBaseActivity(), url);
            } catch (ActivityNotFoundException e) {
                showAlert(StringResources.getString(R.string.error),
                        StringResources.getString(R.string.could_not_open_external_browser_for_) + url,
                        StringResources.getString(R.string.ok), null);
            }
        } else {
            AppLog.getLogger().warn(BaseElvozoApplication.TAG, "open external browser: url is null");
        }
    }

    @Override
    public void onBrowserBackButtonClicked(View view) {
        webView.goBack();
        updateToolbars();
    }

    @Override
    public void onBrowserForwardButtonClicked(View view) {
        webView.goForward();
        updateToolbars();
    }

    private boolean coverShown;

    /**
     * coverShown turns repeated calls into no-ops, so each load starts the spinner once and a
     * second hide does nothing.
     */
    public void showCover() {
        if (coverShown) {
            return;
        }
        coverShown = true;
        progressBar.setVisibility(View.VISIBLE);
        AnimationDrawable animation = (AnimationDrawable) progressBar.getDrawable();
        animation.start();
    }

    public void hideCover() {
        if (!coverShown) {
            return;
        }
        coverShown = false;
        progressBar.setVisibility(View.GONE);
    }

    public static void openBrowser(Activity activity, String url, TransitionType transitionType) {
        openBrowser(activity, url, false, transitionType);
    }

    /**
     * Both overloads delegate to the service factory, which receives the URL and the naked flag.
     */
    public static void openBrowser(Activity activity, String url, boolean nakedBrowser, TransitionType transitionType) {
        ElvozoApplication.getElvozoApplication().getServiceFactory().openUrl(activity, url, true, false, nakedBrowser);
    }

    /**
     * The typed credentials go only to this handler and are not stored in the static fields.
     */
    private void showAuthDialog(final HttpAuthHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View v = inflater.inflate(R.layout.alert_dialog_auth, null);
        builder.setView(v);
        final EditText usernameField = (EditText) v.findViewById(R.id.username);
        final EditText passwordField = (EditText) v.findViewById(R.id.password);
        builder.setPositiveButton(BaseElvozoApplication.localize(R.string.done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String username = usernameField.getText().toString();
                String password = passwordField.getText().toString();
                handler.proceed(username, password);
            }
        });
        builder.setNegativeButton(BaseElvozoApplication.localize(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onAuthCancelled();
            }
        });
        // Dismissing the dialog without a button ends the same way as Cancel.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onAuthCancelled();
            }
        });
        builder.show();
    }

    private void onAuthCancelled() {
        // cancelling doesn't close the view itself, calling
        // this instead simulates hitting the back button
        getActivity().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every activity result goes to the helper, which handles the pick it launched.
        imageAquisitionHelper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public UrlDescriptor getUrlDescriptor() {
        UrlDescriptor result = new UrlDescriptor();
        result.Type = "WebView";
        result.Url = webView.getUrl();
        return result;
    }

    @Override
    public void onPathsSelected(Object idea, ArrayList<String> aquiredImages) {
        // Only the first acquired image is used: its entry is decoded and its id is taken as a
        // file path, which is turned into a file Uri for the page.
        deliverFileResult(Uri.fromFile(new File(ImageAcquisitionHelper.decodeEntry(aquiredImages.get(0)).getId())));
    }


    @Override
    public void showToast(String str) {
        // The message text is dropped; any toast request from the helper ends the pending file
        // chooser with a null result.
        deliverFileResult((Uri) null);
    }

    private void deliverFileResult(Uri result) {
        // The single-Uri callback takes precedence, while the array callback gets a one-element
        // array or null; both are cleared afterwards so a later result cannot answer a chooser
        // twice.
        if (filePathCallbackV4 != null) {
            filePathCallbackV4.onReceiveValue(result);
        } else if (filePathCallbackV5 != null) {
            filePathCallbackV5.onReceiveValue(result != null ? new Uri[]{result} : null);
        }
        filePathCallbackV4 = null;
        filePathCallbackV5 = null;
    }

    @Override
    public boolean hasBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        // Also used by handleUrl after a return-items link; the toolbar is refreshed because back
        // and forward availability change.
        webView.goBack();
        updateToolbars();
    }

    @Override
    public void requestPermissionAgain(final boolean retry, final PermissionOptions options) {
        imageAquisitionHelper.requestPermissionAgain(retry, options);
    }

    @Override
    public void showRationale(final boolean retry, final PermissionOptions options) {
        imageAquisitionHelper.showRationale(retry, options);
    }

    @Override
    public void onDoneButtonClicked(View v) {
        // When shown as a dialog, the screen is dismissed; otherwise the whole activity is
        // finished.
        if (getShowsDialog()) {
            dismiss();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public boolean shouldHideNavigationIcon() {
        return !showBack;
    }

    /**
     * Subclasses may widen this; any URL it accepts is kept from external apps in
     * shouldOverrideUrlLoading and goes to handleAppUrl instead.
     */
    protected boolean shouldHandleUrl(String url) {
        return url.startsWith("elvozo:");
    }

    @Override
    public String getScreenNameForAnalytics() {
        return "BrowserScreen";
    }

    @Override
    protected boolean showDialogAsFullScreen() {
        return true;
    }
}
