/*
 * Layout that pairs an EditText with a MyButton and hands both to callers through getters; it adds
 * no behavior beyond its base layout.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.MyButton;

public class EditTextWithButtonLayout extends MyLinearLayout {

	private EditText editText;
	private MyButton button;

	public EditTextWithButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditText getEditText() {
		return editText;
	}

	public MyButton getButton() {
		return button;
	}

}
