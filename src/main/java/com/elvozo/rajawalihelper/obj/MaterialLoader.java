/*
 * Turns one named material description from an exported material list into a renderer material and
 * attaches it to a scene object, loading textures either from Android resources or from files next
 * to a model file. The constructor used decides the source: the File constructor leaves resources
 * and packageName null, the Resources constructor leaves file null, and buildMaterial branches on
 * file == null for every texture kind. Texture names are reduced by sanitizeName in file mode,
 * which keeps the extension, or by textureBaseName in resource mode, which drops it, so they match
 * a file name or a resource identifier.
 */
package com.elvozo.rajawalihelper.obj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvozo.v3d.loaders.dto.ObjectMaterialDTO;
import com.elvozo.v3d.loaders.dto.ObjectMaterialListDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import org.c.d_2;
import org.c.f.d.h_2;
import org.c.f.d.j;
import org.c.m.g_2;

public class MaterialLoader {

	/**
	 * When non-null, texture files are looked up in this file's parent directory; when null,
	 * resources and packageName are used instead.
	 */
	protected File file;
	protected Resources resources;
	protected String packageName;


	 /**
	  * File mode: resources and packageName stay null, and the file == null checks in
	  * buildMaterial keep them from being used.
	  */
	 public MaterialLoader(File materialFile) {
		 this.file = materialFile;
	 }
	/**
	 * Creates a new Material Loader
	 */
	public MaterialLoader(Resources resources, String packageName) {

		// Resource mode: file stays null, so every texture is resolved through
		// Resources.getIdentifier against this package.
		this.resources = resources;
		this.packageName = packageName;
	}

	/**
	 * Builds the transient material using the specifications exported in the model.
	 * 
	 * @param materialList
	 *            A list of the different materials available.
	 * @param object
	 *            The object the material is applied to.
	 * @param materialName
	 *            The name of the specific material to apply.
	 * @throws org.c.f.d.d_2.b_2
	 *             When a texture cannot be created.
	 */
	public void buildMaterial(ObjectMaterialListDTO materialList,
            d_2 object, String materialName)
			throws org.c.f.d.d_2.b_2 {
		// Stays -1 when no entry has the given name; a material is then still built, but with a
		// random base color and no textures.
		int materialIndex = -1;
		// A null name returns before any material is created, so the object receives nothing from
		// this call.
		if (materialName == null) {
			g_2
					.c(object.ag() + " has no material definition.");
			return;
		}
		// Linear search by exact, case-sensitive name; with duplicate names the first match wins.
		for (int i = 0, j = materialList.mMaterials.size(); i < j; ++i) {
			if (materialList.mMaterials.get(i).name.equals(materialName)) {
				materialIndex = i;
				break;
			}
		}
		ObjectMaterialDTO materialDTO = null;
		if (materialIndex >= 0) {
			materialDTO = materialList.mMaterials.get(materialIndex);
		}
		// Each flag requires a non-null materialDTO, which is what keeps the later blocks from
		// dereferencing it when the name was not found.
		boolean hasDiffuseTexture = (materialDTO != null && materialDTO.diffuseTexture != null), hasBumpTexture = (materialDTO != null && materialDTO.bumpTexture != null), hasAmbientTexture = (materialDTO != null && materialDTO.specularColorTexture != null), hasColor = (materialDTO != null && materialDTO.specularColor > 0xff000000 && materialDTO.specularCoefficient > 0.0f);

		org.c.f.b_2 material = new org.c.f.b_2();
		material.b(true);
		material.a(new org.c.f.a.a_2.b_2());

		// Packs alpha into the top byte over the diffuse RGB: alpha 0.5 gives (int) 127.5 = 127 =
		// 0x7F, diffuseColor 0x11223344 is masked to 0x223344, so the color is 0x7F223344.
		if (materialDTO != null) {
			// alpha in the most sig
			int color = ((int) (materialDTO.alpha * 0xff) << 24)
					| (materialDTO.diffuseColor & 0x00ffffff);
			material.a(color);
		}
		else
			material.a((int) (Math.random() * 0xffffff));

		if (hasColor || hasAmbientTexture) {
			org.c.f.a.d_2.a_2 method = new org.c.f.a.d_2.a_2();
			method.a(materialDTO.specularColor);
			method.a(materialDTO.specularCoefficient);
			material.a(method);
		}

		if (hasDiffuseTexture) {
			
			
			
			// Resource identifiers have no directories or extension, so "maps/My Wood.png" is
			// matched as "my_wood".
			String textureName = textureBaseName(materialDTO.diffuseTexture);
			Bitmap tdrawable = null;
			
			// Resource mode: a raw resource with the same base name takes priority; a drawable of
			// that name, if present, is decoded and passed along with the raw id, otherwise null
			// is passed.
			if (file == null) {
			int resId = resources.getIdentifier(textureName, "drawable",
					packageName);
			int ranResId = resources.getIdentifier(textureName, "raw",
					packageName);

			if (ranResId != 0) {
				String fullTextureName = object.ag()
						+ textureName;
				String latFullTextureName = object.ag() + ranResId;

				if (resId != 0) {
					tdrawable = BitmapFactory.decodeResource(resources, resId);
				}
				
				org.c.f.d.g_2 atlas = new org.c.f.d.g_2(
						latFullTextureName, ranResId, tdrawable);
				org.c.f.d.n texture = new org.c.f.d.n(fullTextureName,
						atlas);
				material.a(texture);
			} else if (resId != 0) {
				String fullTextureName = object.ag()
						+ textureName;

				org.c.f.d.n texture = new org.c.f.d.n(fullTextureName,
						resId);
				material.a(texture);
			}
			}
			else {
				// File mode: the texture is expected in the model file's directory under its
				// sanitized name, whatever directory the export recorded.
				String textureFileName = file.getParent()+File.separatorChar+ sanitizeName(materialDTO.diffuseTexture);
				// A .pkm texture is handed over as an open stream instead of a decoded Bitmap, and
				// the finally block closes that stream as soon as the texture objects have been
				// constructed.
				if (textureFileName.endsWith(".pkm")) {
					FileInputStream fis = null;
					try {
						fis =new FileInputStream(textureFileName);
						String fullTextureName = sanitizeName(materialDTO.diffuseTexture);
						String latFullTextureName = sanitizeName(materialDTO.diffuseTexture)+"etc1";
		
						org.c.f.d.g_2 atlas = new org.c.f.d.g_2(
								latFullTextureName, fis, null);
						org.c.f.d.n texture = new org.c.f.d.n(fullTextureName,
								atlas);
						material.a(texture);
					} catch (FileNotFoundException e) {
						// A missing .pkm file leaves the material without a diffuse texture
						// instead of failing the build.
						g_2.b("File decode error");
					} finally {
						if (fis != null) {
							try {
								fis.close();
							} catch (IOException e) {
								//it is fine
							}
						}
					}
						
				}
				else
				{

					
					// BitmapFactory.decodeFile returns null for a missing or undecodable file, and
					// that result is passed on as is.
					tdrawable = BitmapFactory.decodeFile(textureFileName);
					String fullTextureName = object.ag()
							+ textureName;
		
					org.c.f.d.n texture = new org.c.f.d.n(fullTextureName,
							tdrawable);
					material.a(texture);
				}
			}
			// Runs whenever hasDiffuseTexture is set, even when no texture was found and none was
			// added.
			material.a(0.0F);

		}

		if (hasBumpTexture) {
			// Resource mode uses the drawable id only; getIdentifier gives 0 when nothing matches,
			// and that id also forms the texture name after object.ag().
			if (file == null) {
				int resId = resources.getIdentifier(
						textureBaseName(materialDTO.bumpTexture), "drawable",
						packageName);
				String lastTextureName = object.ag() + resId;

				h_2 normalMapTexture = new h_2(
						lastTextureName, resId);
				material.a(normalMapTexture);
			} else {
				String textureFileName = file.getParent()+File.separatorChar+ sanitizeName(materialDTO.bumpTexture);
				String lastTextureName = sanitizeName(materialDTO.bumpTexture);
				Bitmap bitmap = BitmapFactory.decodeFile(textureFileName);

				h_2 normalMapTexture = new h_2(
						lastTextureName, bitmap);
				material.a(normalMapTexture);
			}
		}

		if (hasAmbientTexture) {
			if (file == null) {
				int resId = resources
						.getIdentifier(textureBaseName(materialDTO.specularColorTexture),
								"drawable", packageName);
				String lastTextureName = object.ag() + resId;

				j specularMapTexture = new j(
						lastTextureName, resId);
				material.a(specularMapTexture);
			} else {
				String textureFileName = file.getParent()+File.separatorChar+ sanitizeName(materialDTO.specularColorTexture);
				String lastTextureName = sanitizeName(materialDTO.specularColorTexture);
				Bitmap bitmap = BitmapFactory.decodeFile(textureFileName);

				j specularMapTexture = new j(
						lastTextureName, bitmap);
				material.a(specularMapTexture);
			}
		}

		object.a(material);

		// Any alpha below 1 calls object.a(true); an alpha of exactly 1 leaves the object
		// untouched.
		if (materialDTO != null) {
			if (materialDTO.alpha < 1)
				object.a(true);
		}

	}


	/**
	 * Cuts at the last backslash, then at the last slash, so Windows and Unix paths both reduce to
	 * the file name, then lower-cases with the English locale and turns each whitespace character
	 * into an underscore: "C:\tex\My Wood.PNG" becomes "my_wood.png".
	 */
	protected String sanitizeName(String diffuseTexture) {
		String result = new String(diffuseTexture);
		int windowsIndex = result.lastIndexOf("\\");
		if (windowsIndex>-1)
			result = result.substring(windowsIndex+1, result.length());
		int unixIndex = result.lastIndexOf("/");
		if (unixIndex>-1)
			result = result.substring(unixIndex+1, result.length());
		return result.toLowerCase(Locale.ENGLISH).replaceAll("\\s", "_");
	}
	/**
	 * Same reduction as sanitizeName, but it first cuts at the last dot so the extension is
	 * dropped; a name without any dot makes lastIndexOf return -1 and substring(0, -1) throws.
	 */
	protected String textureBaseName( String textureName)
	{
		String result = textureName.substring(0, textureName.lastIndexOf("."));
		int windowsIndex = result.lastIndexOf("\\");
		if (windowsIndex>-1)
			result = result.substring(windowsIndex+1, result.length());
		int unixIndex = result.lastIndexOf("/");
		if (unixIndex>-1)
			result = result.substring(unixIndex+1, result.length());
		return result.toLowerCase(Locale.ENGLISH).replaceAll("\\s", "_");
	}
}
