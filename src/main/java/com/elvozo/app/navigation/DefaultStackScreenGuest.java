package com.elvozo.app.navigation;

import android.graphics.Color;

import com.elvozo.app.layouts.base.BarStyle;

/**
 * A plain page: white simple bar with a shadow and no title of its own.
 */
public class DefaultStackScreenGuest implements StackScreenGuest {
	@Override
	public boolean hasPage() {
		return true;
	}

	@Override
	public int getBaseColor() {
		return Color.WHITE;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getMinTop() {
		return 0;
	}

	@Override
	public BarStyle getBarStyle() {
		return BarStyle.Simple;
	}

	@Override
	public boolean needsShadow() {
		return true;
	}
}
