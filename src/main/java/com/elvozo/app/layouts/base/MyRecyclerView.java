package com.elvozo.app.layouts.base;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.elvozo.app.test.framework.ViewOperator;
import com.elvozo.app.test.framework.ViewOperatorImpl;
import com.elvozo.app.utils.ViewGeometry;

public class MyRecyclerView extends RecyclerView {

	public MyRecyclerView(Context context) {
		super(context);
	}

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The adapter position of the first child showing at least minVisibleRatio of itself, or -1.
	 */
	public int getFirstVisiblePosition(float minVisibleRatio) {
		for (int i = 0; i < getChildCount(); i++) {
			if (ViewGeometry.getVisibleFraction(getChildAt(i), this) >= minVisibleRatio) {
				return getChildAdapterPosition(getChildAt(i));
			}
		}
		return -1;
	}

	/**
	 * The adapter position of the last child showing at least minVisibleRatio of itself, or -1.
	 */
	public int getLastVisiblePosition(float minVisibleRatio) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (ViewGeometry.getVisibleFraction(getChildAt(i), this) >= minVisibleRatio) {
				return getChildAdapterPosition(getChildAt(i));
			}
		}
		return -1;
	}

	@Keep
	public ViewOperator viewOperator() {
		return new ViewOperatorImpl(this);
	}
}
