/*
 * Holds a search query field and a location label in one linear layout and exposes each through a
 * getter.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.MyTextView;

public class SearchBoxLayout extends MyLinearLayout {

	public SearchBoxLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private SearchEditText title;

	public SearchEditText getTitle() {
		return title;
	}

	private MyTextView location;

	public MyTextView getLocation() {
		return location;
	}
}
