package com.elvozo.app.layouts.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * A flipper of option views (e.g. the flash modes, each tagged with its mode): a tap shows the
 * next option and reports it; setSelectedMode shows the option tagged with a mode.
 */
public class MyViewFlipper extends ViewFlipper {

	public interface ItemSelectedListener {
		void onItemSelected(int position, View view, boolean triggeredByUser);
	}

	private ItemSelectedListener listener;

	public MyViewFlipper(Context context) {
		super(context);
	}

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemSelectedListener(ItemSelectedListener listener) {
		this.listener = listener;
	}

	public void showFlipper() {
		setVisibility(VISIBLE);
	}

	public void hideFlipper() {
		setVisibility(GONE);
	}

	/**
	 * Shows the child whose tag equals mode; reports it as not triggered by the user.
	 */
	public void setSelectedMode(String mode) {
		for (int i = 0; i < getChildCount(); i++) {
			if (mode.equals(getChildAt(i).getTag())) {
				select(i, false);
				return;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getChildCount() == 0) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			select((getDisplayedChild() + 1) % getChildCount(), true);
		}
		return true;
	}

	private void select(int position, boolean triggeredByUser) {
		setDisplayedChild(position);
		if (listener != null) {
			listener.onItemSelected(position, getChildAt(position), triggeredByUser);
		}
	}
}
