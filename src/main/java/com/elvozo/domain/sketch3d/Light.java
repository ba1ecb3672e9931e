/*
 * Public-field holder for a 3D sketch light: a source vector, a type string and its attributes.
 */
package com.elvozo.domain.sketch3d;

import com.elvozo.utils.geom.Vector3;

public class Light {
	public Vector3 source;
	public String type;
	public LightAttributes attributes;
}
