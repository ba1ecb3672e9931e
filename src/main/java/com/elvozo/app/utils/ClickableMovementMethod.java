/*
 * A shared movement method that maps a touch to a character offset in the text layout and clicks
 * the first ClickableSpan at that offset when the finger lifts.
 */
package com.elvozo.app.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Runs a ClickableSpan's click when a tap lifts over it; other touches are not consumed, so the
 * text view's own click still works.
 */
public class ClickableMovementMethod extends LinkMovementMethod {
	private static ClickableMovementMethod instance;

	public static MovementMethod getInstance() {
		if (instance == null) {
			instance = new ClickableMovementMethod();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			// This puts the touch point in layout coordinates: for a tap at x=50 with 10 px of
			// left padding and scrollX 30, x is 50-10+30=70.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			if (layout == null) {
				return false;
			}
			int line = layout.getLineForVertical(y);
			int offset = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
			if (links.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					links[0].onClick(widget);
				}
				// Consuming the down over a link keeps the gesture here, so its up arrives; only
				// the up runs the click.
				return true;
			}
		}
		return false;
	}
}
