/*
 * Passes the sticker_item_view layout to the base factory for each sticker cell in the decal grid
 * and adds no binding of its own.
 */
package com.elvozo.app.sketch.tooloption.stickers;

import com.elvozo.android.R;
import com.elvozo.app.sketch.layouts.StickerItemLayout;
import com.elvozo.app.viewfactory.BaseViewFactory;
import com.elvozo.domain.StickerEntry;

/**
 * Sticker cell view
 * 
 */
public class StickerItemAdapter extends BaseViewFactory<StickerItemLayout, StickerEntry> {

	public StickerItemAdapter() {
		super(R.layout.sticker_item_view);
	}

}
