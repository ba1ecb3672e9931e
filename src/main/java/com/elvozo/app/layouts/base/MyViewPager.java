/*
 * A flag turns off the pager's own touch handling, so while it is set the pages can't be swiped by
 * hand.
 */
package com.elvozo.app.layouts.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be turned off.
 */
public class MyViewPager extends ViewPager {
	private boolean disableSwipe;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDisableSwipe(boolean disableSwipe) {
		this.disableSwipe = disableSwipe;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the gesture with the child views instead of the pager claiming it
		// as a swipe.
		return !disableSwipe && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Also refuses touches that reach the pager itself, so no drag can start.
		return !disableSwipe && super.onTouchEvent(ev);
	}
}
