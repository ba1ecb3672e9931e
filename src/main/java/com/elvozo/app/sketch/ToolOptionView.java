/*
 * Linear layout that serves as one tool option tile. It exposes a ring view and a caption text
 * view for ToolOptionViewFactory to fill, and the two-argument constructor uses style 0.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.sketch.groundcontrol.RingView;

public class ToolOptionView extends MyLinearLayout {

	public ToolOptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ToolOptionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private RingView ring;

	private TextView bottomText;

	public RingView getRing() {
		return ring;
	}

	public TextView getBottomText() {
		return bottomText;
	}

}
