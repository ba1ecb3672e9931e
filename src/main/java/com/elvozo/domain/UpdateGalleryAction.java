/*
 * Gallery update actions, each carrying a string id that, unlike the cart actions, often differs
 * from the constant name, e.g. Update maps to "updategallery".
 */
package com.elvozo.domain;

public enum UpdateGalleryAction {
	Update("updategallery"), Reorder("reorder"),ReorderSketches("reordersketches"), MoveItems("moveItems"), CopyItems("copyItems"), ReorderNew("reorderGalleryItems");

	private final String id;

	/**
	 * Callers must use getId, not name(), to get the string form.
	 */
	private UpdateGalleryAction(String key) {
		this.id = key;
	}

	public String getId() {
		return id;
	}
}
