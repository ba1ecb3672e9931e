/*
 * The named screen transition animations; these are constants only, with no behaviour.
 */
package com.elvozo.app.transition;

public enum TransitionType {
	Horizontal, VerticalOnTop, Flip3d, Rotate, Noop, HorizontalScale, Alpha, Scale, ScaleInto, ZoomIn, ScaleAndAlpha, AlphaAlways, HorizontalReverse,
}
