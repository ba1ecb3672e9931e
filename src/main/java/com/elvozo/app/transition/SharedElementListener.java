/*
 * Callbacks a screen receives as shared-element transitions start or end, split by whether this
 * activity was the calling or the called one.
 */
package com.elvozo.app.transition;

public interface SharedElementListener {
	public void onCallingActivitySharedElementReturnTransition();

	public void onCalledActivitySharedElementEnterTransition();

	public void onCalledActivitySharedElementReturnTransition();

	public void onCalledActivitySharedElementExitTransition();
}
