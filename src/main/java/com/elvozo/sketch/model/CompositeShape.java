/*
 * A shape that owns a mutable list of child shapes and passes its document down to them.
 */
package com.elvozo.sketch.model;

import java.util.ArrayList;
import java.util.List;

public class CompositeShape extends SketchShape {
	private List<SketchShape> children = new ArrayList<SketchShape>();

	public List<SketchShape> getChildren() {
		return children;
	}

	@Override
	public void setDocument(Sketch document) {
		super.setDocument(document);
		// Children added after this call keep their old document until setDocument runs again.
		for (SketchShape s : children) {
			s.setDocument(document);
		}
	}

	@Override
	public void afterCopy() {
		
	}

}
