/*
 * A link span whose color and font weight come from a CSS-like style string parsed into key-value
 * pairs. An empty or null string falls back to a fixed default style. Clicks go straight to the
 * activity's navigateByUri.
 */
package com.elvozo.app.utils.spans;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.utils.fonts.FontFamily;
import com.elvozo.utils.KeyValueParser;
import com.elvozo.utils.StringUtils;

public class StyledLinkSpan extends URLSpan {

	private static final KeyValueParser.KeyValueMap DEFAULT_STYLE = KeyValueParser.parse("color:#3D8901; font-weight:normal");
	private KeyValueParser.KeyValueMap style;

	public StyledLinkSpan(String url, String style) {
		super(url);
		if (StringUtils.isEmpty(style)) {
			this.style = DEFAULT_STYLE;
		} else {
			this.style = KeyValueParser.parse(style);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		String val = style.get("color");
		if (val != null) {
			try {
				ds.setColor(Color.parseColor(val));
			} catch (IllegalArgumentException e) {
				// Unparseable color: the paint keeps its current color.
			}
		}
		val = style.get("font-weight");
		if (val != null) {
			// The weight value is passed unchanged to FontFamily.getTypeface. When the font cache
			// returns no family, the paint keeps its typeface.
			FontFamily fontFamily = ElvozoApplication.getElvozoApplication().getFontCache().getFontFamily();
			if (fontFamily != null) {
				ds.setTypeface(fontFamily.getTypeface(val));
			}
		}

		ds.setUnderlineText(false);
	}
 
	@Override
	public void onClick(View widget) {
		Uri uri = Uri.parse(getURL());
		// The view's context must itself be a BaseActivity; a themed wrapper is not unwrapped
		// here.
		BaseActivity activity = (BaseActivity)widget.getContext();
		activity.navigateByUri(uri);
	}
}
