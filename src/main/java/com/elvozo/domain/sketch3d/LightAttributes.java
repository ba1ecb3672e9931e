/*
 * Public-field light settings: an int color, float intensity, distance, angle and penumbra, a
 * rotation and a shadow flag.
 */
package com.elvozo.domain.sketch3d;

import com.elvozo.utils.geom.Rotation;

public class LightAttributes {
	public int color;
	public float intensity;
	public float distance;
	public float angle;
	public float penumbra;
	public Rotation rotation;
	public boolean castShadow;
}
