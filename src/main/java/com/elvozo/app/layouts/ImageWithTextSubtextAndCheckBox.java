/*
 * Tile that adds a subtext line and holds the Space it was filled from, so code handling the tile
 * can read that Space back with getSpace.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.elvozo.app.views.MyTextView;
import com.elvozo.domain.Space;

public final class ImageWithTextSubtextAndCheckBox extends ImageWithTextAndCheckBox {

	public ImageWithTextSubtextAndCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setSubText(String subtext) {
		this.subtext.setText(subtext);
	}

	/**
	 * Stores only the reference; the image and texts are not updated here, which setImage(Space)
	 * does separately.
	 */
	public final void setSpace(Space space) {
		this.space = space;
	}

	public final Space getSpace() {
		return this.space;
	}

	private MyTextView subtext;
	private Space space;
}
