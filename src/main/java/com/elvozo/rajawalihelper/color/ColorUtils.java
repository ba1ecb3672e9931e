package com.elvozo.rajawalihelper.color;

import android.support.v4.content.ContextCompat;

import com.elvozo.app.ElvozoApplication;

/**
 * Colour look-ups for the 3D scenes.
 */
public class ColorUtils {
    /** The ARGB colour of a colour resource. */
    public static int colorFromResource(int colorRes) {
        return ContextCompat.getColor(ElvozoApplication.getElvozoApplication().getAppContext(), colorRes);
    }
}
