/*
 * A linear layout that holds a text view and a button and hands both out through getters, so
 * callers can set their content and handlers.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.MyButton;
import com.elvozo.app.views.MyTextView;

public class ButtonTextLayout extends MyLinearLayout {

	protected MyTextView text;
	protected MyButton button;

	public ButtonTextLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Delegates with no default style attribute, so only the XML attributes shape the view.
	 */
	public ButtonTextLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyTextView getText() {
		return text;
	}

	public MyButton getButton() {
		return button;
	}
}
