/*
 * Loads a material map file for a target, and takes a map of material items keyed by string.
 */
package com.elvozo.sketch;

import com.elvozo.app.materials.MaterialMapType;
import com.elvozo.domain.MaterialItem;

import java.io.File;
import java.util.Map;

public interface SketchAssetLoader {

	void loadMaterialFile(String target, File textFile, MaterialMapType type);
	void setMaterials(Map<String, MaterialItem> materials);
}
