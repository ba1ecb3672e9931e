/*
 * Declares a single no-argument completion notification, onComplete.
 */
package com.elvozo.app.utils.location;

public interface Callback
{
	public void onComplete();
}
