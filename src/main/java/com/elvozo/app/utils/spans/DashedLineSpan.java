package com.elvozo.app.utils.spans;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.style.LineBackgroundSpan;

import com.elvozo.app.utils.ViewUtils;

public class DashedLineSpan extends ElvozoLinkSpan implements LineBackgroundSpan {

	private Paint paint;

	private int color = 0xFF3D8901;

	public DashedLineSpan(String url) {
		super(url);
		paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		// Dash and gap are each 1dp, so the stroke alternates 1dp drawn and 1dp blank, starting
		// with a dash at phase 0.
		paint.setPathEffect(new DashPathEffect(new float[] { ViewUtils.dpToPx(1), ViewUtils.dpToPx(1) }, 0));
		paint.setStrokeWidth(ViewUtils.dpToPx(1));
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}

	@Override
	public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
		// The length comes from measuring only characters start to end of this line with the
		// line's paint. The dash therefore covers the text itself, starting at left, rather than
		// the full left-to-right width.
		String str = text.subSequence(start, end).toString();
		int width = (int) p.measureText(str);
		Path path = new Path();
		path.moveTo(left, baseline + ViewUtils.dpToPx(4));
		path.lineTo(left + width, baseline + ViewUtils.dpToPx(4));
		c.drawPath(path, paint);

	}

}
