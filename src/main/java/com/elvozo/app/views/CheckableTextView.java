/*
 * A text view that implements Checkable and adds android state_checked to its drawable state while
 * it is checked, so selectors can style it.
 */
package com.elvozo.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * A text view with a checked state that shows in its drawable state (state_checked).
 */
public class CheckableTextView extends MyTextView implements Checkable {
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	private boolean checked;

	public CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setChecked(boolean checked) {
		// Refreshes the drawable state only on a real change, so setting the same value again does
		// no redraw work.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot for state_checked to merge into; without it the array would have
		// no room for the merged state.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}
}
