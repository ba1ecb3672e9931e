/*
 * Holds a position, a rotation and a scale that start at the default values and are copied into a
 * Transform by applyTo. The setters copy into the owned instances and ignore null.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.utils.geom.Transform;

public class RenderTransform {
	private final org.c.g.a.b_2 position = new org.c.g.a.b_2();
	private final org.c.g.e_2 rotation = new org.c.g.e_2();
	private final org.c.g.a.b_2 scale = new org.c.g.a.b_2(1, 1, 1);

	public void setPosition(double x, double y, double z) {
		position.a(x, y, z);
	}

	public void setPositionVector(org.c.g.a.b_2 position) {
		if (null != position) {
			this.position.a(position);
		}
	}

	public void setRotation(org.c.g.e_2 rotation) {
		if (null != rotation) {
			this.rotation.a(rotation);
		}
	}

	public void setScale(org.c.g.a.b_2 scale) {
		if (null != scale) {
			this.scale.a(scale);
		}
	}

	/**
	 * Returns the live instance, so changes made through it alter this transform.
	 */
	public org.c.g.a.b_2 getPosition() {
		return position;
	}

	public org.c.g.e_2 getRotation() {
		return rotation;
	}

	public org.c.g.a.b_2 getScale() {
		return scale;
	}

	public void applyTo(Transform t3d) {
		t3d.setTranslation(GeometryUtils.toVector3(position));
		t3d.setRotation(rotation.a, rotation.b, rotation.c, rotation.d);
		// Scale is narrowed to float on the way out.
		t3d.setScale((float) scale.a, (float) scale.b, (float) scale.c);
	}
}
