/*
 * Immutable holder of the camera screen's enabled, disabled and ripple colours and its length
 * unit, set once in the constructor and read through getters. Being Serializable, it can be
 * written out only if the unit value is serializable too, or null.
 */
package com.elvozo.app.camera;

import com.elvozo.utils.LengthFormatter;

import java.io.Serializable;

/**
 * Colours and length unit a caller gives the camera screen (passed as "cameraUiConfig").
 */
public class CameraUiConfig implements Serializable {
	private final int enabledColor;
	private final int disabledColor;
	private final int rippleColor;
	private final LengthFormatter.LengthUnit unit;

	public CameraUiConfig(int enabledColor, int disabledColor, int rippleColor, LengthFormatter.LengthUnit unit) {
		this.enabledColor = enabledColor;
		this.disabledColor = disabledColor;
		this.rippleColor = rippleColor;
		this.unit = unit;
	}

	public int getEnabledColor() {
		return enabledColor;
	}

	public int getDisabledColor() {
		return disabledColor;
	}

	public int getRippleColor() {
		return rippleColor;
	}

	public LengthFormatter.LengthUnit getUnit() {
		return unit;
	}
}
