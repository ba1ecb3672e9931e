package com.elvozo.app.views;

/**
 * Registered on a TagsView for when its tags are shown or hidden.
 */
public interface OnShowHideTagsListener {
	void onTagsVisibilityChanged(boolean visible);
}
