/*
 * Gathers an activity's window chrome views into a name-keyed map, for use as extra shared
 * transition elements. These are the platform status-bar and navigation-bar backgrounds, the
 * platform action bar container, and the app's own toolbar flippers and background views. Each is
 * looked up under the decor view, and any view that is not found is left out, so the map may be
 * empty.
 */
package com.elvozo.app.transition;

import android.app.Activity;
import android.view.View;

import com.elvozo.android.R;

import java.util.HashMap;
import java.util.Map;

public class ActivityViews {
    public static Map<String, View> collectViews(Activity activity) {
        Map<String, View> views = new HashMap<String, View>();
        View statusBar = activity.getWindow().getDecorView().findViewById(android.R.id.statusBarBackground);
        View navBar = activity.getWindow().getDecorView().findViewById(android.R.id.navigationBarBackground);
        View actionBar = findActionbarView(activity, activity.getWindow().getDecorView());
        View topToolbarFlipper = activity.getWindow().getDecorView().findViewById(R.id.topToolbarFlipper);
        View bottomToolbarFlipper = activity.getWindow().getDecorView().findViewById(R.id.bottomToolbarFlipper);
        // This is the app's own statusBarBackground id, unlike the platform id above, and is
        // stored under a separate key.
        View statusBarBackground = activity.getWindow().getDecorView().findViewById(R.id.statusBarBackground);
        View actionBarBackground = activity.getWindow().getDecorView().findViewById(R.id.actionBarBackground);
        if (statusBar != null) {
            views.put("statusBar", statusBar);
        }
        if (navBar != null) {
            views.put("navBar", navBar);
        }

        if (actionBar != null) {
            views.put("actionBar", actionBar);
        }
        if (topToolbarFlipper != null) {
            views.put("topToolbarFlipper", topToolbarFlipper);
        }
        if (bottomToolbarFlipper != null) {
            views.put("bottomToolbarFlipper", bottomToolbarFlipper);
        }
        if (statusBarBackground != null) {
            views.put("statusBarBackground", statusBarBackground);
        }
        if (actionBarBackground != null) {
            views.put("actionBarBackground", actionBarBackground);
        }
        return views;
    }

    private static View findActionbarView(Activity activity, View rootView) {
        // Resolves the framework's action bar container id by name at runtime rather than through
        // a compile-time constant.
        int id = activity.getResources().getIdentifier("action_bar_container", "id", "android");
        return rootView.findViewById(id);
    }
}
