/*
 * Reads a color resource as an ARGB int through ContextCompat, which also covers older API levels.
 */
package com.elvozo.app.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ColorUtils {

	public static int getColor(Context context, int colorResId) {
		return ContextCompat.getColor(context, colorResId);
	}
}
