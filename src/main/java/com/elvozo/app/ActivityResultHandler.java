/*
 * Routes activity results and toolbar actions to screens. A returned search result is unpacked
 * from the intent's extras and passed to the performSearch hook. Toolbar search text goes to the
 * active screen, and search descriptors are opened through the activity's navigation.
 */
package com.elvozo.app;

import android.content.Intent;
import android.os.Bundle;

import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.navigation.basescreens.WorkspaceScreenCallbacks;
import com.elvozo.app.utils.BundleUtils;
import com.elvozo.domain.SearchType;
import com.elvozo.urldesc.UrlDescriptor;

public class ActivityResultHandler implements ActivityRouter {

    protected final WorkspaceScreenCallbacks navigation;
    protected BaseActivity activity;

    public ActivityResultHandler(BaseActivity activity, WorkspaceScreenCallbacks navigation) {
        this.navigation = navigation;
        this.activity = activity;
    }

    /**
     * Expects an intent with extras: the search text is read under key "0" and the type under
     * "searchType". If the activity isn't resumed, the search is posted to its handler so it runs
     * on a later pass of the message loop instead of now.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ScreenArguments navig = new ScreenArguments();
        final Bundle bundle = data.getExtras();
        BundleUtils.fromBundle(navig, bundle);
        final String searchTxt = navig.getString("0");
        final SearchType searchType = (SearchType) navig.get("searchType");
        if (activity.isActivityResumed()) {
            performSearch(searchTxt, searchType);
        } else {
            activity.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    performSearch(searchTxt, searchType);
                }
            });
        }

    }

    /**
     * Empty hook here; subclasses run the actual search.
     */
    protected void performSearch(String searchTxt, SearchType searchType) {
    }

    @Override
    public void openUrlDescriptor(UrlDescriptor urlDescriptor) {
    }

    @Override
    public void openUrl(String url) {
    }

    /**
     * Search text typed in the toolbar goes to the screen on top.
     */
    @Override
    public void search(String text) {
        if (activity.getActiveScreen() != null) {
            activity.getActiveScreen().onSearchTextChanged(text);
        }
    }

    @Override
    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    @Override
    public void openSearch(UrlDescriptor urlDescriptor) {
        activity.navigateByUrlDescriptor(urlDescriptor, true, false);
    }

    private String filterType;

}
