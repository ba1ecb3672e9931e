package com.elvozo.app.views;

/**
 * Told when an image view's bitmap or matrix changes.
 */
public interface SafeImageViewListener {
	void onImageChanged();

	void onMatrixChanged();
}
