/*
 * A MyFrameLayout with no behaviour of its own; it only adds the constructor used when inflating
 * from XML.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.layouts.base.MyFrameLayout;

/**
 * The toolbar's save action view.
 */
public class ToolbarSaveButtonLayout extends MyFrameLayout {

	public ToolbarSaveButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
