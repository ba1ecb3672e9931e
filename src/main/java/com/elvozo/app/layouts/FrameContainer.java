/*
 * Frame that holds at most one content view, swapped in by setContent and read back by getContent.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.utils.ViewUtils;

public class FrameContainer extends MyFrameLayout {

	public FrameContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FrameContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void onInflated() {
		super.onInflated();
	}

	private View	content;

	public void setContent(ViewGroup content) {
		// Clears every child first, so passing null leaves the frame empty and getContent then
		// returns null.
		removeAllViews();
		if (content != null) {
			// Android's addView throws IllegalStateException for a child that already has a
			// parent, so the view must leave any earlier container before being added.
			ViewUtils.removeFromParent(content);
			addView(content);
		}
		this.content = content;
	}

	public View getContent() {
		return content;
	}

}
