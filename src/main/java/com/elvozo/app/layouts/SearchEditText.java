/*
 * A search field that always shows a search icon at its start and shows a close icon at its end
 * only while it holds text, refreshing both on every text change. It records cursor visibility in
 * its own field, hides the cursor when the back key is released before the input method handles
 * it, and moves the caret to the end whenever text is set.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.elvozo.android.R;
import com.elvozo.app.utils.ViewUtils;

public class SearchEditText extends EditText {

	boolean justCleared = false;
	private Drawable imgCloseButton;
	private Drawable searchIcon;
	/**
	 * Computed once when the class loads. Both icons are drawn as 16dp squares.
	 */
	private static final int ICON_BOUNDS = ViewUtils.dpToPx(16);

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imgCloseButton = getResources().getDrawable(R.drawable.close);
		// Bounds are required because setCompoundDrawables draws each drawable at its own bounds.
		// A drawable with empty bounds would not appear.
		imgCloseButton.setBounds(0, 0, ICON_BOUNDS, ICON_BOUNDS);
		searchIcon = getResources().getDrawable(R.drawable.search);
		searchIcon.setBounds(0, 0, ICON_BOUNDS, ICON_BOUNDS);
		// Called once here so the icons match any text the field already has from inflation.
		updateClearIcon();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateClearIcon();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	public void updateClearIcon() {
		// For example, an empty field shows only the search icon, and after typing "a" the close
		// icon appears at the end as well.
		setCompoundDrawables(searchIcon, null, length() > 0 ? imgCloseButton : null, null);
	}

	/**
	 * Mirrors the last value passed to setCursorVisible, and starts false until that method is
	 * called.
	 */
	private boolean cursorVisible = false;

	@Override
	public boolean isCursorVisible() {
		return cursorVisible;
	}

	@Override
	public void setCursorVisible(boolean visible) {
		super.setCursorVisible(visible);
		this.cursorVisible = visible;
	}

	// Hides the cursor when the back key closes the keyboard
	@Override
	public boolean onKeyPreIme(int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			setCursorVisible(false);
			// Returning false lets the back event continue on its normal path after the cursor is
			// hidden.
			return false;
		}
		return super.onKeyPreIme(keyCode, event);
	}

	public void setJustCleared(boolean justCleared) {
		this.justCleared = justCleared;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (text != null) {
			// Moves the caret to the end of the new text, so setting "abc" places the selection at
			// 3. Null text leaves the selection alone.
			setSelection(text.length());
		}
	}
}
