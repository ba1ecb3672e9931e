/*
 * Contract an editor host fulfils: availability check, hit test giving two 3D point shapes,
 * commit, saving three files and a lock toggle.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.item.Point3dShape;

import java.io.File;

import kotlin.Pair;

public interface EditorCallback {

	boolean isAvailable();

	Pair<Point3dShape, Point3dShape> hitTest(float x, float y);

	void commitEdit();

	void saveFiles(File first, File second, File third);

	void setLocked(boolean locked);

}
