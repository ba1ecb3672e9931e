/*
 * Wraps a text field in a floating-label layout that inflates its own EditText from a layout
 * resource when none is declared in XML, and applies any android:inputType set on this layout to
 * it. After inflation a watcher clears the error on each edit, and the password visibility toggle
 * is turned on. After each error and state change the color filter on the field's background is
 * cleared. The text helpers read and write the inner EditText directly.
 */
package com.elvozo.app.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.elvozo.android.R;
import com.elvozo.app.events.HasSizeChangedListener;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.utils.SimpleTextWatcher;

public class MyTextInputLayout extends TextInputLayout implements HasSizeChangedListener {

	private int inputType;

	public MyTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (attrs != null) {
			// Raw android:inputType flags declared on this layout, or -1 when the attribute is
			// absent; applied later to the inflated field.
			inputType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", -1);
		}
	}

	@Override
	public void setError(CharSequence error) {
		super.setError(error);
		clearBackgroundFilter();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		clearBackgroundFilter();
	}

	public MyTextInputLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected final void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode())
			setUpEditText();
	}

	public void setUpEditText() {
		if (getEditText() == null) {
			// Inflating with this layout as root adds the new EditText as its child, so
			// getEditText then returns it.
			inflate(getContext(), R.layout.textfield, this);
			if (inputType != -1) {
				getEditText().setInputType(inputType);
			}
		}

		// Each call adds another watcher, and any text change clears a shown error.
		getEditText().addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				super.onTextChanged(s, start, before, count);
				setError(null);
			}
		});
		setPasswordVisibilityToggleEnabled(true);
	}

	private void clearBackgroundFilter() {
		EditText editText = getEditText();
		if (editText != null) {
			Drawable background = editText.getBackground();
			if (background != null) {
				background.clearColorFilter();
			}
		}
	}

	public void setText(String text) {
		getEditText().setText(text);
	}

	public String getText() {
		return getEditText().getText().toString();
	}

	@Override
	public void setOnSizeChangedListener(OnSizeChangedListener listener) {

	}

	public OnSizeChangedListener getOnSizeChangedListener() {
		return null;
	}

	public <T extends View> T getParentView() {
		return null;
	}

	public void setLines(int i) {
		getEditText().setLines(i);
	}
}
