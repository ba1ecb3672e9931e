/*
 * List item that shows an Entry's icon and title, and that measures its height against the width
 * constraint so it comes out square.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvozo.app.adapters.ItemBinder;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.MyTextView;
import com.elvozo.lists.Entry;

public class IconWithTextLayout extends MyLinearLayout implements ItemBinder<Entry> {

	private MyTextView text;
	private ImageView icon;

	public IconWithTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Entry item, int position, ViewGroup parent) {
		icon.setImageResource(item.getIconRes());
		text.setText(item.getTitle());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec as both arguments makes height follow width: with an exact 200px
		// width spec the layout is measured 200px tall, whatever height its parent offered.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
