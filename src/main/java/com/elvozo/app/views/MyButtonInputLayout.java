/*
 * Exposes the parts of a combined input control: a button row with text and subtitle, an EditText,
 * and an error MyTextView. Button clicks are forwarded to the row, and the error view is shown or
 * hidden through its style.
 */
package com.elvozo.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.elvozo.app.layouts.TextWithButtonAndImageLayout;
import com.elvozo.app.layouts.base.MyLinearLayout;

public class MyButtonInputLayout extends MyLinearLayout {

	public MyButtonInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private TextWithButtonAndImageLayout buttonLayout;
	private EditText editText;
	private MyTextView error;

	public MyTextView getText() {
		return buttonLayout.getText();
	}

	public MyTextView getSubtitle() {
		return buttonLayout.getSubtitle();
	}

	public EditText getEditText() {
		return editText;
	}

	public void setOnButtonClickListener(View.OnClickListener onClickListener) {
		buttonLayout.setOnClickListener(onClickListener);
	}

	public void setErrorEnabled(boolean enabled) {
		// Enabling clears the error view's style and disabling hides it.
		if (enabled)
			error.clearStyle();
		else
			error.hide();
	}

	public void setError(String text) {
		error.setText(text);
		// This sets the text first, then runs the same clearStyle used when enabling the error.
		error.clearStyle();
	}

	public MyTextView getError() {
		return error;
	}

}
