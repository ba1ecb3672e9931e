/*
 * Exposes a title label and a subtitle label in a linear layout, together with a list position
 * that callers set and read back.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.MyTextView;

public class TitleAndSubtitleLayout extends MyLinearLayout {
	public TitleAndSubtitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected MyTextView title;
	protected MyTextView subtitle;
	private int position;

	public MyTextView getTitle() {
		return title;
	}

	public MyTextView getSubtitle() {
		return subtitle;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
