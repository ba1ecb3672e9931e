package com.elvozo.app.utils.fonts;

import android.graphics.Typeface;

/**
 * The app's five Roboto faces.
 */
public class FontFamily {
	public Typeface regular;
	public Typeface bold;
	public Typeface italic;
	public Typeface boldItalic;
	public Typeface medium;

	/**
	 * The face for a Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC).
	 */
	public Typeface getTypeface(int style) {
		switch (style) {
			case Typeface.BOLD:
				return bold;
			case Typeface.ITALIC:
				return italic;
			case Typeface.BOLD_ITALIC:
				return boldItalic;
			default:
				return regular;
		}
	}

	/**
	 * The face for a CSS font-weight ("bold", "500", "normal"...).
	 */
	public Typeface getTypeface(String weight) {
		if (weight == null) {
			return regular;
		}
		String w = weight.trim().toLowerCase();
		if (w.equals("bold") || w.equals("bolder") || w.equals("700") || w.equals("800") || w.equals("900")) {
			return bold;
		}
		if (w.equals("500") || w.equals("600") || w.equals("medium")) {
			return medium;
		}
		return regular;
	}
}
