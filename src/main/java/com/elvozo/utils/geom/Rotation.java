package com.elvozo.utils.geom;

/**
 * A rotation as a quaternion (x, y, z, w), as read from JSON.
 */
public class Rotation {
	public float x;
	public float y;
	public float z;
	public float w = 1f;
}
