/*
 * Mutable holder for one public org.c.d_2 reference, null until assigned.
 */
package com.elvozo.rajawalihelper;

public class SceneObjectHolder {
	public org.c.d_2 sceneObject;
}
