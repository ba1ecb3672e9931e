/*
 * Loads typefaces from the app's "fonts/" asset folder and caches them by file name. It also
 * builds a five-style Roboto family from those cached loads. When verbose logging is off, the
 * first failed load disables the whole cache.
 */
package com.elvozo.app.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.elvozo.utils.AppLog;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

	public static final String TAG = "b";
	private Map<String, Typeface> typefaceCache;
	private Context context;
	private FontFamily fonts;
	private boolean disabled = false;

	public FontCache(Context context) {
		typefaceCache = new HashMap<String, Typeface>();
		this.context = context;
	}

	/**
	 * Returns null when the asset can't be loaded. If AppLog.verbose is set, the failure is
	 * instead rethrown as an IllegalStateException that names the missing file.
	 */
	private Typeface loadTypeface(Context context, String name) {
		Typeface typeface = null;
		try {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);

		} catch (RuntimeException e) {
			if (AppLog.verbose) {
				throw new IllegalStateException("font " + name + " is missing from assets folder");

			} else {
				disabled = true;
				log("could not load " + name);
				AppLog.getLogger().logException(TAG, e);
			}
		}
		return typeface;
	}

	/**
	 * Builds the family only on the first call. If any of the five loads came back null, this call
	 * and every later call return null, because the cached family keeps its null member.
	 */
	public FontFamily getFontFamily() {
		if (fonts == null) {
			fonts = new FontFamily();
			fonts.regular = getTypeface("Roboto-Regular.ttf");
			fonts.bold = getTypeface("Roboto-Bold.ttf");
			fonts.italic = getTypeface("Roboto-Italic.ttf");
			fonts.boldItalic = getTypeface("Roboto-BoldItalic.ttf");
			fonts.medium = getTypeface("Roboto-Medium.ttf");
		}
		if (fonts.regular == null || fonts.bold == null || fonts.italic == null || fonts.boldItalic == null || fonts.medium == null) {
			return null;
		}
		return fonts;
	}

	public Typeface getTypeface(String name) {
		if (name == null) {
			throw new IllegalStateException();
		}
		// This check runs before the cache lookup, so once disabled, even names that loaded
		// earlier return null.
		if (disabled) {
			return null;
		}
		Typeface typeface = typefaceCache.get(name);
		if (typeface == null) {
			typeface = loadTypeface(context, name);
			if (typeface != null) {
				typefaceCache.put(name, typeface);
				log(name + " " + typeface.toString() + " " + typeface.getStyle());
			}
		}
		return typeface;
	}

	public void log(Object s) {
		AppLog.getLogger().logDebug(TAG, s.toString());
	}

	/**
	 * When the font can't be loaded, the view keeps its current typeface.
	 */
	public void applyFont(TextView tv, String family) {
		Typeface tf = getTypeface(family);
		if (tf != null) {
			tv.setTypeface(tf);
		}
	}
}
