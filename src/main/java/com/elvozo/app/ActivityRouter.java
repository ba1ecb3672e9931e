/*
 * Declares what an activity router must handle: opening URL descriptors or plain links, search and
 * filter changes, opening search, and forwarded activity results.
 */
package com.elvozo.app;

import android.content.Intent;

import com.elvozo.urldesc.UrlDescriptor;

public interface ActivityRouter {
    public void openUrlDescriptor(UrlDescriptor urlDescriptor);

    public void openUrl(String link);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void search(String text);

    public void setFilterType(String filterType);

    public void openSearch(UrlDescriptor urlDescriptor);
}
