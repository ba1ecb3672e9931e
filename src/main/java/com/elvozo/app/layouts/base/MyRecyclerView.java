package com.elvozo.app.layouts.base;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.elvozo.app.test.framework.ViewOperator;
import com.elvozo.app.test.framework.ViewOperatorImpl;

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

	@Keep
	public ViewOperator viewOperator() {
		return new ViewOperatorImpl(this);
	}
}
