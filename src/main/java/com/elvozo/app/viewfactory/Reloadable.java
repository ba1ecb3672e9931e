/*
 * Declares a single reload2 operation with no arguments or result.
 */
package com.elvozo.app.viewfactory;

public interface Reloadable {
	void reload2();
}
