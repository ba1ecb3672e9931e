package com.elvozo.app.navigation;

import com.elvozo.app.layouts.base.BarStyle;

/**
 * What a screen inside a StackScreen tells the stack's toolbar about itself.
 */
public interface StackScreenGuest {
	boolean hasPage();

	int getBaseColor();

	String getTitle();

	int getMinTop();

	BarStyle getBarStyle();

	boolean needsShadow();
}
