package com.elvozo.app.layouts.base;

/**
 * How a screen's top bar behaves as the content scrolls.
 */
public enum BarStyle {
	Simple, Transparent, Collapsible, CollapsibleWithTitle
}
