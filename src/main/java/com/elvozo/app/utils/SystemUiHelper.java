/*
 * Sets window system UI flags and the status bar color for an activity. Each visibility method
 * passes a complete flag set to the decor view, which replaces the previous flags. Calling two of
 * these methods in a row therefore keeps only the second one's flags.
 */
package com.elvozo.app.utils;

import android.app.Activity;
import android.view.View;

public class SystemUiHelper {

    public static void setFullscreenLayout(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    public static void setLayoutStable(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }


    /**
     * Window.setStatusBarColor is available from API 21; the color is an ARGB int.
     */
    public static void applyStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * With sticky immersion, a swipe shows the bars briefly and they hide again without the flags
     * being cleared.
     */
    public static void setImmersiveSticky(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Hides only the status bar; without SYSTEM_UI_FLAG_HIDE_NAVIGATION the navigation bar stays
     * shown.
     */
    public static void setHideNavigation(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
