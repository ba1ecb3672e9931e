/*
 * Navigates to a target given as a descriptor or a URL string, with animation and result options.
 */
package com.elvozo.urldesc;

public interface URLNavigator {
    void navigate(UrlDescriptor url, boolean animated);

    void navigate(UrlDescriptor url, boolean animated, boolean forResult);

    void navigate(String url, boolean animated);

    void navigate(String url, boolean animated, boolean forResult);
}
