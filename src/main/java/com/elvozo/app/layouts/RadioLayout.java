/*
 * A list row that pairs a radio button with a text label and remembers which adapter position it
 * was last bound to. The bind method copies the entry's title into the label and stores the
 * position, which getPosition returns and setPosition can overwrite.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.elvozo.app.adapters.ItemBinder;
import com.elvozo.app.events.CheckableItem;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.views.MyTextView;
import com.elvozo.lists.BaseEntry;

public class RadioLayout extends MyLinearLayout implements ItemBinder<BaseEntry>, CheckableItem {
	public RadioLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RadioLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void bind(BaseEntry item, int position, ViewGroup parent) {
		// A recycled view is bound again for each new row, so the position is overwritten on every
		// bind rather than kept from when the view was created.
		this.position = position;
		text.setText(item.getTitle());
	}

	protected RadioButton radio;

	public RadioButton getRadio() {
		return radio;
	}

	protected MyTextView text;

	public MyTextView getText() {
		return text;
	}

	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
