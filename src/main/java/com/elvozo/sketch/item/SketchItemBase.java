/*
 * Abstract base for non-editable items that hold a frame, bounds and an IndexedItem, which is
 * returned as their controller.
 */
package com.elvozo.sketch.item;

import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.geom.Rect2;

public abstract class SketchItemBase extends SketchShape {

	public SketchItemBase() {

	}

	public Rect2 getFrame() {
		return frame;
	}

	protected Rect2 frame;

	public void invalidateView() {
		// Needs a document with a host; it only flags the toolbox for a redraw.
		getDocument().getHost().getToolbox().setNeedsRedraw(true);
	}

	@Override
	public IndexedItem getController() {
		return model;
	}

	public void setModel(IndexedItem model) {
		this.model = model;
	}

	private IndexedItem model;

	protected void onRelease() {
	}

	/** Two percent of the smaller side of the bounds. */
	protected float getPadding() {
		// The bounds field must be set before this is called. For example, bounds of 200 by 50
		// give min(4, 1) = 1.
		return Math.min(bounds.size.width * 0.02f, bounds.size.height * 0.02f);
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	protected void onPrepare() {
	}

	public Rect2 getBounds2() {
		return bounds;
	}

	protected Rect2 bounds;
}
