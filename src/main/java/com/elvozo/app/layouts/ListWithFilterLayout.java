/*
 * Layout that pairs a search box EditText with a MyRecyclerView list and exposes both through
 * getters so callers can connect them; it adds no behavior of its own.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.layouts.base.MyRecyclerView;

public class ListWithFilterLayout extends MyLinearLayout{

	public EditText getSearchBox() {
		return searchBox;
	}

	public MyRecyclerView getList() {
		return list;
	}

	public ListWithFilterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private EditText searchBox;
	private MyRecyclerView list;
}
