/*
 * Recycler container that caps its swipe-refresh content at 704dp wide and centres it when the
 * container is at least 768dp wide.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.elvozo.app.utils.ViewUtils;

public class ProductScreenLayout extends RecyclerContainerLayout {

	public ProductScreenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first measure finds the available width. The child's params are then changed, and
		// the second measure applies them: 800dp gives a centred 704dp list, while 600dp fills the
		// width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		android.widget.FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getSwipeRefreshLayout().getLayoutParams();
		if (getMeasuredWidth() >= ViewUtils.dpToPx(768)) {
			layoutParams.width = ViewUtils.dpToPx(704);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		} else {
			layoutParams.width = LayoutParams.MATCH_PARENT;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
