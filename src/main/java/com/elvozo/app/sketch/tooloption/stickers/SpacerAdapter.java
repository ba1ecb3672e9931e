/*
 * Makes blank spacer views of a fixed width; SketchDecalSelection registers it for TextEntry items
 * so a separator-sized gap sits between sticker groups.
 */
package com.elvozo.app.sketch.tooloption.stickers;

import android.view.View;
import android.view.ViewGroup;

import com.elvozo.android.R;
import com.elvozo.app.viewfactory.BaseViewFactory;
import com.elvozo.lists.TextEntry;

public class SpacerAdapter extends BaseViewFactory<View, TextEntry> {

	private int width;

	public SpacerAdapter(int width) {
		super(R.layout.view);
		this.width = width;
	}

	@Override
	public void bindView(int position, TextEntry item, View view, ViewGroup parent) {
		view.getLayoutParams().width = width;
	}
}
