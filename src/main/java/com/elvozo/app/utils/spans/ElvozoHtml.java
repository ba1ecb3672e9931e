/*
 * Parses HTML into styled text and turns each anchor into a StyledLinkSpan. The span uses the href
 * passed through UrlFixer and either the anchor's style attribute or the given default style. An
 * opening tag places a zero-width mark span at the current end of the output. The closing tag
 * finds the latest such mark and stretches it over the text written in between.
 */
package com.elvozo.app.utils.spans;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.elvozo.app.UrlFixer;

import org.xml.sax.Attributes;

public class ElvozoHtml {
	public static Spanned fromHtml(String s) {
		return fromHtmlWithStyle(s, null);
	}

	public static Spanned fromHtmlWithStyle(String s, final String defaultStyle) {
		String s2 = replaceLinkTags(s);
		return (SpannableStringBuilder) CustomHtml.fromHtml(s2, new CustomHtml.SpanHandler() {

			@Override
			public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
				int len = output.length();

				if ("houzzlink".equals(tag)) {

					if (opening) {
						String url = CustomHtml.getAttribute(attributes, "href");
						url = UrlFixer.fixUrl(url);
						String style = CustomHtml.getAttribute(attributes, "style");
						if (style == null) {
							if (defaultStyle != null) {
								style = defaultStyle;
							}
						}
						output.setSpan(new StyledLinkSpan(url, style), len, len, Spannable.SPAN_MARK_MARK);

					} else {
						Object obj = findSpan(output, StyledLinkSpan.class);
						int where = output.getSpanStart(obj);
						// A span that is not in the text reports -1, and the link then starts at
						// position 0.
						if (where == -1) {
							where = 0;
						}
						output.removeSpan(obj);
						// A link that encloses no text, where start equals end, is removed and not
						// attached again.
						if (where != len) {
							output.setSpan(obj, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					return true;
				}
				return false;
			}

			// Returns the last span of the given kind that is still an open mark
			private Object findSpan(Editable text, Class kind) {
				Object[] objs = text.getSpans(0, text.length(), kind);
				if (objs.length == 0) {
					return null;
				}
				for (int i = objs.length; i > 0; i--) {
					if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
						return objs[i - 1];
					}
				}
				return null;
			}

		});
	}

	public static String replaceLinkTags(final String s) {
		// Anchors are renamed so the custom span handler receives them. Only the exact lowercase
		// "<a " with a trailing space and "</a>" are matched.
		return s.replace("<a ", "<houzzlink ").replace("</a>", "</houzzlink>");
	}
}
