/*
 * Turns HTML text into a SpannableStringBuilder for display, and can cache the result in an
 * Entry's extras map under a name the caller gives. fromHtml parses the text with the shared list
 * tag handler and rewrites each URLSpan through processUrlSpan. It then swaps StyleSpans for
 * app-font FontSpans and turns links that contain an underline into dashed-line spans.
 * getCachedHtml can then give every clickable range a fixed text size, and a failure anywhere in
 * parsing or rewriting yields null.
 */
package com.elvozo.app.utils;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.UrlFixer;
import com.elvozo.app.utils.fonts.FontFamily;
import com.elvozo.app.utils.spans.CallbackClickableSpan;
import com.elvozo.app.utils.spans.DashedLineSpan;
import com.elvozo.app.utils.spans.FontSpan;
import com.elvozo.app.utils.spans.ElvozoLinkSpan;
import com.elvozo.app.utils.spans.ListTagHandler;
import com.elvozo.app.utils.spans.StringCallback;
import com.elvozo.lists.Entry;
import com.elvozo.utils.StringUtils;

import java.util.Map;

public class HtmlSpanFormatter {
	/**
	 * Shared result for null or empty input; every such call returns this same instance, so
	 * callers must not add spans to it.
	 */
	static final SpannableStringBuilder EMPTY = new SpannableStringBuilder("");
	public static boolean spanSupported;
	private final static ListTagHandler tagHandler = new ListTagHandler();
	static{
		int sdk = Integer.valueOf(Build.VERSION.SDK);
		if(sdk >= 8){
			spanSupported = true;
		}
	}
	
	/**
	 * Without an entry, the HTML is converted on every call and trim is ignored. With an entry,
	 * the first successful conversion is stored in entry.getExtras() under name. Later calls get
	 * that stored value as it is, whatever callback, trim or size they pass. A null conversion is
	 * not stored, so the next call tries again.
	 */
	public static SpannableStringBuilder getCachedHtml(String html, StringCallback callback, Entry entry, String name, boolean trim, int size) {
		if (StringUtils.isEmpty(html)) {
			return EMPTY;
		}

		if (entry == null) {
			// Newlines become <br/> because HTML parsing would otherwise fold them into spaces.
			SpannableStringBuilder spanned = fromHtml(html.replace("\n", "<br/>"), callback);
			if (spanned != null && size > 0) {
				setClickableTextSize(spanned, size);
			}
			return spanned;
		} else {
			Map<String, Object> extras = entry.getExtras();
			SpannableStringBuilder spanText = (SpannableStringBuilder) extras.get(name);
			if (spanText == null) {
				String value = trim ? StringUtils.trim(html) : html;
				spanText = fromHtml(value.replace("\n", "<br/>"), callback);
				if (spanText != null && size > 0) {
					setClickableTextSize(spanText, size);
				}
				if (spanText == null) {
					return null;
				}
				extras.put(name, spanText);
			}
			return spanText;
		}
	}

	/**
	 * Lays an AbsoluteSizeSpan of size pixels over the exact range of each ClickableSpan and
	 * reuses that span's flags, so only the clickable text changes size.
	 */
	private static void setClickableTextSize(SpannableStringBuilder spanned, int size) {
		int length = spanned.length();
		ClickableSpan[] spans = spanned.getSpans(0, length, ClickableSpan.class);
		for (ClickableSpan span : spans) {
			int start = spanned.getSpanStart(span);
			int end = spanned.getSpanEnd(span);
			int flags = spanned.getSpanFlags(span);
			AbsoluteSizeSpan s = new AbsoluteSizeSpan(size);
			spanned.setSpan(s, start, end, flags);
		}
	}

	/**
	 * Any Throwable, errors included, turns into a null result.
	 */
	private static SpannableStringBuilder fromHtml(String html, StringCallback callback) {
		try {
			Spanned spanned = Html.fromHtml(html, null, tagHandler);
			SpannableStringBuilder spanBuffer = new SpannableStringBuilder(spanned);
			URLSpan[] spans = spanBuffer.getSpans(0, spanBuffer.length(), URLSpan.class);
			for (URLSpan urlSpan : spans) {
				processUrlSpan(urlSpan, spanBuffer, callback);
			}
			// Links are converted first, so only ElvozoLinkSpans exist for the underline pass. When
			// a callback is given there are none, and the underline pass does nothing.
			applyStyleFonts(spanBuffer);
                        replaceUnderlinedLinks(spanBuffer);
			return spanBuffer;
		} catch (Throwable e) {
			return null;
		}
	}

        // Replaces a link span that covers an underlined range with a dashed-line span over that range.
        private static void replaceUnderlinedLinks(SpannableStringBuilder spanBuffer) {
            UnderlineSpan[] underlineSpans = spanBuffer.getSpans(0, spanBuffer.length(), UnderlineSpan.class);
            ElvozoLinkSpan[] linkSpans = spanBuffer.getSpans(0, spanBuffer.length(), ElvozoLinkSpan.class);
            
            for (UnderlineSpan span : underlineSpans) {
                int underlineStart = spanBuffer.getSpanStart(span);
                int underlineEnd = spanBuffer.getSpanEnd(span);
                for (ElvozoLinkSpan linkSpan : linkSpans) {
                    int linkStart = spanBuffer.getSpanStart(linkSpan);
                    int linkEnd = spanBuffer.getSpanEnd(linkSpan);
                    // The underline must lie wholly inside the link. Example: a link over 0..10
                    // and an underline over 2..5 give a dashed span on 2..5, and the whole link
                    // span is removed, so the characters outside 2..5 lose their link. The break
                    // lets each underline replace at most one link.
                    if (underlineStart>=linkStart && underlineEnd<=linkEnd) {
                        spanBuffer.removeSpan(linkSpan);
                        DashedLineSpan dash= new DashedLineSpan(linkSpan.getURL());
                        spanBuffer.setSpan(dash, underlineStart, underlineEnd, 0);
                        break;
                    }
                }
            }
        }

	/**
	 * Each StyleSpan is replaced by a FontSpan with the same range and flags, holding the app font
	 * family's typeface for that style. When the font cache has no family, the StyleSpan stays in
	 * place.
	 */
	public static void applyStyleFonts(SpannableStringBuilder spanBuffer) {
		int length = spanBuffer.length();
		StyleSpan[] spans = spanBuffer.getSpans(0, length, StyleSpan.class);
		for (StyleSpan styleSpan : spans) {
			int start = spanBuffer.getSpanStart(styleSpan);
			int end = spanBuffer.getSpanEnd(styleSpan);
			int flags = spanBuffer.getSpanFlags(styleSpan);
			FontFamily f = ElvozoApplication.getElvozoApplication().getFontCache().getFontFamily();
			if (f != null) {
				Typeface typeface = f.getTypeface(styleSpan.getStyle());
				FontSpan fontSpan = new FontSpan("", typeface);
				spanBuffer.setSpan(fontSpan, start, end, flags);
				spanBuffer.removeSpan(styleSpan);
			}
		}
	}

	/**
	 * Replaces one URLSpan with an app span over the same range and flags. A blank URL only loses
	 * its span and leaves plain text, and mailto: and tel: links skip UrlFixer.
	 */
	private static void processUrlSpan(URLSpan urlSpan, SpannableStringBuilder spanBuffer, StringCallback callback) {
		String link = urlSpan.getURL();
		link = link.trim();

		if (StringUtils.isEmpty(link)) {
			spanBuffer.removeSpan(urlSpan);
			return;
		}

		int start = spanBuffer.getSpanStart(urlSpan);
		int end = spanBuffer.getSpanEnd(urlSpan);
		int flags = spanBuffer.getSpanFlags(urlSpan);
		if (!link.startsWith("mailto:") && !link.startsWith("tel:")) {
			link = UrlFixer.fixUrl(link);
		}
		// With a callback, a click hands the fixed link to it; without one, an ElvozoLinkSpan
		// carries the link.
		if (callback != null) {
			final String l = link;
			CallbackClickableSpan s = new CallbackClickableSpan() {
				@Override
				public void onClick(View widget) {
					callback.onResult(l);
				}
			};
			spanBuffer.setSpan(s, start, end, flags);
			spanBuffer.removeSpan(urlSpan);
			return;
		} else {
			spanBuffer.setSpan(new ElvozoLinkSpan(link), start, end, flags);
			spanBuffer.removeSpan(urlSpan);
		}
	}
}
