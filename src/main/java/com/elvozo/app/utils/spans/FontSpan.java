/*
 * Applies a given Typeface object to both drawing and measuring, rather than resolving the font
 * from the family name passed to TypefaceSpan.
 */
package com.elvozo.app.utils.spans;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class FontSpan extends TypefaceSpan {

	private final Typeface typeface;

	public FontSpan(String family, Typeface typeface) {
		super(family);
		this.typeface = typeface;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setTypeface(typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		paint.setTypeface(typeface);
	}
}
