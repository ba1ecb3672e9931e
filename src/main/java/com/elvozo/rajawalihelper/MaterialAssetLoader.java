/*
 * Caches built materials by material id and keeps a per-material record of texture files by map
 * type. loadMaterialFile fills the texture record, setMaterials turns each new MaterialItem into a
 * cached material through createMaterial, and getMaterial, findMaterialId and releaseMaterial read
 * or drop cache entries. A material picks up only the textures registered for its id before it is
 * built, because a cached entry is returned as is and never rebuilt. onMissingMaterials only logs
 * the ids it is given.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.android.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.materials.MaterialMapType;
import com.elvozo.domain.MaterialItem;
import com.elvozo.rajawalihelper.obj.ObjLoader;
import com.elvozo.shaders.physbased.PhysBasedFragmentShader;
import com.elvozo.shaders.physbased.PhysBasedVertexShader;
import com.elvozo.sketch.SketchAssetLoader;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.StringUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MaterialAssetLoader implements ObjLoader.MissingMaterialListener, SketchAssetLoader {
	/**
	 * Evaluated once when the class loads; while tests run, createMaterial uses the no-argument
	 * constructor and skips the shader pair.
	 */
	private static final boolean useNativeRenderer = !BaseElvozoApplication.getInstance2().isRunningTests();
	/**
	 * Keyed by mi.MatID; only createMaterial adds entries and only releaseMaterial removes them.
	 */
	private final Map<String, org.c.f.b_2> materials = Collections.synchronizedMap(new HashMap<String, org.c.f.b_2>());
	/**
	 * Filled by loadMaterialFile and read by createMaterial through getTextureFile.
	 */
	private final Map<String, Map<MaterialMapType, File>> texturesByMaterial = Collections
			.synchronizedMap(new HashMap<String, Map<MaterialMapType, File>>());
	/**
	 * The three placeholders are shared by every material that lacks the matching map; they use
	 * the same drawable and differ only in shader slot and name.
	 */
	private final org.c.f.d.e_2 albedoPlaceholder = new org.c.f.d.e_2(PhysBasedFragmentShader.albedoTextureName, "ALBEDO_PLACEHOLDER",
			R.drawable.white_pxl);
	private final org.c.f.d.e_2 normalPlaceholder = new org.c.f.d.e_2(PhysBasedFragmentShader.normalTextureName, "NORMAL_PLACEHOLDER",
			R.drawable.white_pxl);

	private final org.c.f.d.e_2 metalnessPlaceholder = new org.c.f.d.e_2(PhysBasedFragmentShader.metalnessTextureName, "METALNESS_PLACEHOLDER",
			R.drawable.white_pxl);

	@Override
	public void setMaterials(Map<String, MaterialItem> materialsMap) {
		if (materialsMap == null) {
			return;
		}
		Set<String> keys = materialsMap.keySet();
		if (CollectionUtils.isNotEmpty(keys)) {
			for (String k : keys) {
				// containsKey tests the key of the incoming map, while createMaterial caches under
				// mi.MatID, so an entry is skipped here only when the two are equal.
				if (!materials.containsKey(k)) {
					MaterialItem mi = materialsMap.get(k);
					try {
						org.c.f.b_2 material = createMaterial(mi);
						Log.d("AssetLoader", "Created material: " + material);
					} catch (org.c.f.d.d_2.b_2 e) {
						Log.e("AssetLoader", "Failed to process material " + k + " - ", e);
					}
				}
			}
		}
	}

	@Override
	public void loadMaterialFile(String materialId, File f, MaterialMapType type) {
		// A null file is ignored; a second file for the same id and type replaces the first.
		if (f == null) {
			return;
		}
		Map<MaterialMapType, File> materialMap = texturesByMaterial.get(materialId);
		if (materialMap == null) {
			materialMap = new HashMap<MaterialMapType, File>();
			texturesByMaterial.put(materialId, materialMap);
		}
		materialMap.put(type, f);
	}

	@Override
	public org.c.f.b_2 getMaterial(String id) {
		return materials.get(id);
	}

	/**
	 * Returns null when either the material id or the map type has no file.
	 */
	public File getTextureFile(String materialId, MaterialMapType type) {
		Map<MaterialMapType, File> materialMap = texturesByMaterial.get(materialId);
		if (materialMap != null) {
			return materialMap.get(type);
		}
		return null;
	}

	private org.c.f.b_2 createMaterial(MaterialItem mi) throws org.c.f.d.d_2.b_2 {

		Log.i("AssetLoader", "Processing Material: " + mi.name);

		String id = mi.MatID;
		org.c.f.b_2 current = materials.get(id);
		// An already cached material is returned without rereading mi, so textures registered
		// after its first build are never applied.
		if (current != null) {
			return current;
		}

		// Each component is scaled from 0..255 to 0..1, e.g. "128" becomes about 0.502; on a parse
		// error the components before the bad one keep their values and the rest stay 0.
		float[] albedoColor = new float[] { 0, 0, 0, 0 };
		try {
			albedoColor[0] = Float.valueOf(mi.Albedo_Color[0]) / 255f;
			albedoColor[1] = Float.valueOf(mi.Albedo_Color[1]) / 255f;
			albedoColor[2] = Float.valueOf(mi.Albedo_Color[2]) / 255f;
			albedoColor[3] = Float.valueOf(mi.Albedo_Color[3]) / 255f;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Roughness and metalness stay 0 when the string is empty or will not parse.
		float roughness = 0;
		if (!StringUtils.isEmpty(mi.Roughness)) {
			try {
				roughness = Float.valueOf(mi.Roughness);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		float metalness = 0;
		if (!StringUtils.isEmpty(mi.Metalness)) {
			try {
				metalness = Float.valueOf(mi.Metalness);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		PhysBasedVertexShader vs = new PhysBasedVertexShader();
		PhysBasedFragmentShader fs = new PhysBasedFragmentShader();

		fs.setAlbedoColor(albedoColor[0], albedoColor[1], albedoColor[2], albedoColor[3]);
		fs.setRoughness(roughness);
		fs.setMetalness(metalness);

		File albedoFile = getTextureFile(id, MaterialMapType.ALBEDO);
		File normalFile = getTextureFile(id, MaterialMapType.NORMAL);
		File metalnessFile = getTextureFile(id, MaterialMapType.METALIC);
		// Tell the shader which texture maps are present.
		fs.setTextureFlags(albedoFile != null, normalFile != null, false, metalnessFile != null);

		org.c.f.b_2 m = null;
		if (useNativeRenderer) {
			m = new org.c.f.b_2(vs, fs);
		} else {
			m = new org.c.f.b_2();
		}
		// Exact, case-sensitive match; any other value leaves a(true) uncalled.
		if ("transparent".equals(mi.Rendering_Mode)) {
			m.a(true);
		}
		// Each of the three slots gets either a texture from the registered file or its shared
		// placeholder.
		if (albedoFile != null) {
			m.a(createTexture(albedoFile.getAbsolutePath(), PhysBasedFragmentShader.albedoTextureName, albedoFile.getName()));
		} else {
			m.a(albedoPlaceholder);
		}
		if (normalFile != null) {
			m.a(createTexture(normalFile.getAbsolutePath(), PhysBasedFragmentShader.normalTextureName, normalFile.getName()));
		} else {
			m.a(normalPlaceholder);
		}
		
		if (metalnessFile != null) {
			m.a(createTexture(metalnessFile.getAbsolutePath(), PhysBasedFragmentShader.metalnessTextureName, metalnessFile.getName()));
		} else {
			m.a(metalnessPlaceholder);
		}
		materials.put(id, m);
		return m;
	}

	/**
	 * Callers pass the texture slot name as name and the file name as the third argument.
	 */
	public static org.c.f.d.d_2 createTexture(String path, String name, String textureype) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		org.c.f.d.e_2 texture = new org.c.f.d.e_2(name, textureype, bitmap);

		texture.a(false);
		Log.v("AssetLoader", "Created " + name + " texture: " + texture);
		texture.b(false);
		return texture;
	}

	/**
	 * Removes only the cache entry; the registered texture files stay, so a later build for the
	 * same id uses them again.
	 */
	public void releaseMaterial(org.c.f.b_2 mtl) {
		String materialId = findMaterialId(mtl);
		if (materialId != null) {
			materials.remove(materialId);
		}
	}

	/**
	 * Linear scan using equals; returns the first matching id, or null.
	 */
	public String findMaterialId(org.c.f.b_2 mtl) {
		for (String materialId : materials.keySet()) {
			org.c.f.b_2 item = materials.get(materialId);
			if (item.equals(mtl)) {
				return materialId;
			}
		}
		return null;
	}


	@Override
	public void onMissingMaterials(Set<String> missingMaterials) {
		if (CollectionUtils.isNotEmpty(missingMaterials)) {
			// Each id is appended after ", ", e.g. ids a and b give "...SKUs:, a, b".
			String msg = "Materials that are requested by the model are not found on the asset binaries MetaData SKUs:";
			for (String id : missingMaterials) {
				msg += ", " + id;
			}
			AppLog.getLogger().log("MATRIALS", msg);
		}
	}
}
