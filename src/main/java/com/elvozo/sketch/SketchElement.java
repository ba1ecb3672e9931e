/*
 * Binds a list item to one SketchShape and reaches that shape's host SketchManager through its
 * document, returning null while no shape is set.
 */
package com.elvozo.sketch;

import com.elvozo.sketch.model.SketchShape;

public abstract class SketchElement extends SketchListItem {
	private SketchShape item;

	public SketchElement(String id) {
		super(id);
	}

	public SketchShape getItem() {
		return item;
	}

	public void setItem(SketchShape item) {
		this.item = item;
	}

	public SketchManager getController() {
		return item!=null?item.getDocument().getHost():null;
	}

}
