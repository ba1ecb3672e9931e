/*
 * Declares a no-argument event callback, the type Observable registers and removes.
 */
package com.elvozo.utils;

public interface Listener {

	void onEvent();

}
