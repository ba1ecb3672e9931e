/*
 * Gives callers the header and the two buttons as MyTextView through getters; its only constructor
 * is the one used for inflation from XML.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.MyTextView;

/**
 * A header with two buttons under it.
 */
public class TwoButtonsLayout extends MyLinearLayout {
	private MyTextView header;
	private MyTextView button1;
	private MyTextView button2;

	public TwoButtonsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView getHeader() {
		return header;
	}

	public MyTextView getButton1() {
		return button1;
	}

	public MyTextView getButton2() {
		return button2;
	}
}
