/*
 * Lets a view take a single tint color, passed as an int.
 */
package com.elvozo.app.views;

public interface Tintable {
	void setTint(int color);
}
