/*
 * Abstract SketchListItem subclass whose constructor only forwards the given id.
 */
package com.elvozo.sketch;

public abstract class GlobalAction extends SketchListItem {

	public GlobalAction(String id) {
		super(id);
	}
}
