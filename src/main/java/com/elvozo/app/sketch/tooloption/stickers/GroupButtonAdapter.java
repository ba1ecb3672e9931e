/*
 * Creates the sticker group tab buttons, giving each the click listener from the constructor and a
 * 40 by 40 size with 16 side margins in toPixels units.
 */
package com.elvozo.app.sketch.tooloption.stickers;

import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.elvozo.android.R;
import com.elvozo.app.sketch.layouts.StickerGroupLayout;
import com.elvozo.app.viewfactory.BaseViewFactory;
import com.elvozo.domain.StickerGroup;

public class GroupButtonAdapter extends BaseViewFactory<StickerGroupLayout, StickerGroup> {

	private OnClickListener clickListener;
	/**
	 * One params object is shared by every button this factory prepares, so any change to it
	 * affects all of them.
	 */
	private final LinearLayout.LayoutParams params;


	public GroupButtonAdapter(OnClickListener clickListener) {
		super(R.layout.sticker_group_button);
		this.clickListener = clickListener;
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void prepareView(StickerGroupLayout view) {
		view.setClickListener(clickListener);
		view.setLayoutParams(params);
		// Setting fields after setLayoutParams still takes effect because the view holds this same
		// object.
		params.height = toPixels(40);
		params.width = toPixels(40);
		params.leftMargin = toPixels(16);
		params.rightMargin = toPixels(16);
		
	}

}
