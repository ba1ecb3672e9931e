package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of its source, the current one drawn with the selected drawable.
 */
public class CircleIndicator extends LinearLayout {

	/**
	 * The pages an indicator shows.
	 */
	public interface Source {
		boolean isEmpty();

		int getCurrentPage();

		int getCount();

		void setListener(Listener listener);
	}

	public interface Listener {
		void onPageSelected(int position);
	}

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setStyle(int width, int height, int margin, int animatorRes, int reverseAnimatorRes, int selectedDrawable, int unselectedDrawable) {
	}
}
