/*
 * Binds a sticker group label by putting its title into the text view and setting the frame to the
 * group's width. layoutTabs sets that width to the group's sticker columns plus the separator, so
 * each label spans its group.
 */
package com.elvozo.app.sketch.tooloption.stickers;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvozo.android.R;
import com.elvozo.app.viewfactory.BaseViewFactory;
import com.elvozo.app.views.MyTextView;
import com.elvozo.domain.StickerGroup;

public class GroupLabelAdapter extends BaseViewFactory<FrameLayout, StickerGroup> {

	public GroupLabelAdapter() {
		super(R.layout.decals_label);
	}

	@Override
	public void bindView(int position, StickerGroup item, FrameLayout view, ViewGroup parent) {
		MyTextView text = (MyTextView) view.findViewById(R.id.text);
		text.setText(item.getTitle());
		view.getLayoutParams().width = item.width;
	}
}
