/*
 * Reads a Kryo-serialized export of shared vertex, texture-coordinate and normal pools, per-object
 * index lists, a material list and a group tree, then builds a tree of BaseNode objects from it.
 * parse runs the superclass step, then readExport, then buildObjects, which makes one node per
 * indexed object and group, links groups to their children, copies indexed geometry into flat
 * per-object arrays, assigns materials, hangs parentless nodes under the root e and finally runs
 * flatten on that tree. Materials come from an external provider when one is set, with unresolved
 * names collected in missingMaterials and reported by load; otherwise MaterialLoader builds them
 * from the export's own material list.
 */
package com.elvozo.rajawalihelper.obj;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.serializers.DefaultArraySerializers;
import com.esotericsoftware.kryo.serializers.FieldSerializer;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.v3d.loaders.dto.ObjectExportDTO;
import com.elvozo.v3d.loaders.dto.ObjectGroupDTO;
import com.elvozo.v3d.loaders.dto.ObjectIndexDTO;
import com.elvozo.v3d.loaders.dto.ObjectMaterialListDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.c.d_2;
import org.c.e.c_2;
import org.c.e.e_2;
import org.c.e.f_2;
import org.c.m.g_2;

/**
 * Loads a Kryo-serialized model export and builds the object hierarchy from it.
 */
public class ObjLoader extends org.c.e.b_2 {
	/**
	 * Lets callers supply materials by name: the default method forwards the inherited a(String)
	 * to getMaterial, and onMissingMaterials receives the names that could not be resolved.
	 */
	public  interface MissingMaterialListener extends e_2.a_2 {
		org.c.f.b_2 getMaterial(String name);

		@Override
		default org.c.f.b_2 a(String name) {
			return getMaterial(name);
		}

		void onMissingMaterials(Set<String> mMaterials);
		
	}
	private static Field parentField;
	static {
		try {
			parentField = d_2.class.getDeclaredField("G");
			parentField.setAccessible(true);
		} catch (NoSuchFieldException e) {
			g_2
					.b("Reflection error Object3D.mParent");
		}
	}
	
	private e_2.a_2 materialProvider;
	/**
	 * Names the provider could not resolve during the latest buildObjects run; cleared at its
	 * start, and this same set instance is handed to onMissingMaterials.
	 */
	private final Set<String> missingMaterials = new HashSet<>();

	/**
	 * Both overrides route to parse, so either entry point runs the full build and returns this
	 * loader.
	 */
	@Override
	public org.c.e.b_2 b() throws f_2 {
		return parse();
	}

	@Override
	public c_2 c() throws f_2 {
		return parse();
	}

	/**
	 * Constructor accepting the loading context and the exported model file.
	 * 
	 * @param context
	 *            Context passed on to the parser.
	 * @param file
	 *            Exported model file.
	 */
	public ObjLoader(org.c.j.d_2 context, File file) {
		super(context, file);
		// Root node set before parsing; buildObjects attaches every parentless node under it and
		// may later replace it with its only child.
		e = new BaseNode();
	}
	
	/**
	 * Parse the model previously specified in the constructor.
	 * 
	 * @return The object itself.
	 * @throws f_2 When the model cannot be built.
	 */
	public ObjLoader parse() throws f_2 {
		// A null export from readExport becomes an f_2 here, so no partial tree is built from a
		// missing file.
		super.b();
		ObjectExportDTO export = readExport();
		if (export == null) {
			throw new f_2("[" + getClass().getCanonicalName()
					+ "] Could not find file.");
		}
		buildObjects(export);

		return this;
	}
	
	public void setMaterialProvider(e_2.a_2 materialProvider) {
		this.materialProvider = materialProvider;
	}

	/**
	 * Reads from a.openRawResource(b) when d is null, otherwise from a FileInputStream on d; only
	 * a missing file returns null, while Kryo read errors propagate after the input is closed.
	 */
	private ObjectExportDTO readExport() {
		Input input;
		if (d == null) {
			input = new Input(a.openRawResource(b));
		} else {
			try {
				input = new Input(new FileInputStream(d));
			} catch (FileNotFoundException e) {
				g_2.b(
						"[" + getClass().getCanonicalName()
								+ "] Could not find file.");
				e.printStackTrace();
				return null;
			}
		}

		// Float[] is registered with Kryo's object-array serializer for Float elements before
		// reading, since the export's pools are Float[] values.
		Class<Float[]> arrayType = Float[].class;
		Kryo kryo = new Kryo();
		kryo.addDefaultSerializer(arrayType,
				new DefaultArraySerializers.ObjectArraySerializer(kryo,
						Float[].class));
		ObjectExportDTO exp;
		try {
			// An explicit FieldSerializer is given for the root type, and the finally block closes
			// the input even when reading throws.
			exp = kryo.readObject(input, ObjectExportDTO.class,
					new FieldSerializer<ObjectExportDTO>(kryo,
							ObjectExportDTO.class));
		} finally {
			input.close();
		}
		return exp;
	}

	private void buildObjects(final ObjectExportDTO export) throws f_2 {
		// Cleared so that misses from an earlier parse do not appear in this parse's report.
		missingMaterials.clear();
		ObjectIndexDTO[] objects = export.getObjIndices();
		Float[] vertices = export.getVertices();
		Float[] texCoords = export.getTexCoords();
		Float[] normals = export.getNormals();
		ObjectMaterialListDTO material = export.getMaterial();
		Map<String, ObjectGroupDTO> groups = export.getGroups();
		Map<ObjectGroupDTO, d_2> map = new HashMap<>();

		// One node per object index, keyed by its target group DTO; linkGroup reuses these nodes
		// instead of creating new ones for the same keys.
		for (ObjectIndexDTO objIndex : objects) {
			map.put(objIndex.mTargetObj, new BaseNode(objIndex.mTargetObj
					.getName()));
		}
		// All parent links are built before geometry is set, so the parentless checks below see
		// the final hierarchy.
		for (ObjectGroupDTO dto : groups.values()) {
			linkGroup(map, dto);
		}

		int numObjects = objects.length;

		MaterialLoader materialLoader;

		// Mirrors readExport: resource mode when d is null, otherwise file mode resolving textures
		// next to d.
		if (d == null) {
			materialLoader = new MaterialLoader(a, a.getResourcePackageName(b));
		} else {
			materialLoader = new MaterialLoader(d);
		}

		for (int i = 0; i < numObjects; ++i) {
			ObjectIndexDTO objIndex = objects[i];

			// Geometry is de-indexed: each referenced pool entry is copied out, so each object
			// gets its own flat arrays and its faces are simply 0, 1, 2 and so on.
			float[] tmpVertices = new float[objIndex.mVertexIndices.length * 3];
			float[] tmpTexCoords = new float[objIndex.mTexCoordIndices.length * 2];
			float[] tmpNormals = new float[objIndex.mNormalIndices.length * 3];
			float[] tmpColors = new float[objIndex.mColorIndices.length * 4];
			int[] tmpFaces = new int[objIndex.mVertexIndices.length];

			// offsets for the (n)th vertex, (n)th texcoord, (n)th normal and
			// face index.
			int vo, vto, vno, o;

			for (int j = 0; j < objIndex.mVertexIndices.length; ++j) {
				// Vertex index 5 reads vertices[15..17] into slots 3j..3j+2; an out-of-range index
				// is caught per vertex, leaving zeros there and tmpFaces[j] at 0.
				vo = objIndex.mVertexIndices[j] * 3;
				o = j * 3;
				// offset for the vertices is the 3*index of the vertex ..
				// x,y,z
				try {
				tmpVertices[o] = vertices[vo];
				tmpVertices[o + 1] = vertices[vo + 1];
				tmpVertices[o + 2] = vertices[vo + 2];
				tmpFaces[j] = j;
				} catch (ArrayIndexOutOfBoundsException e) {
					g_2
							.a("Obj array index out of bounds: " + o + ", "
									+ vo);
				}
			}
			// optional
			if (texCoords != null && texCoords.length > 0) {
				for (int j = 0; j < objIndex.mTexCoordIndices.length; ++j) {
					vto = objIndex.mTexCoordIndices[j] * 2;
					o = j * 2;
					// offset for the textures is the 2*index of the texture ..
					// u,v
					tmpTexCoords[o] = texCoords[vto];
					tmpTexCoords[o + 1] = texCoords[vto + 1];
				}
			}

			for (int j = 0; j < objIndex.mColorIndices.length; ++j) {
				vto = objIndex.mColorIndices[j] * 4;
				o = j * 4;
				tmpColors[o] = texCoords[vto];
				tmpColors[o + 1] = texCoords[vto + 1];
				tmpColors[o + 2] = texCoords[vto + 2];
				tmpColors[o + 3] = texCoords[vto + 3];
			}

			// normals
			for (int j = 0; j < objIndex.mNormalIndices.length; ++j) {
				vno = objIndex.mNormalIndices[j] * 3;
				o = j * 3;
				// offset for the normals is the 3*index of the normal ..
				// x,y,z
				if (normals.length == 0) {
					g_2
							.b("["
									+ getClass().getName()
									+ "] There are no mNormals specified for this model. Please re-export with mNormals.");
					throw new f_2(
							"["
									+ getClass().getName()
									+ "] There are no mNormals specified for this model. Please re-export with mNormals.");
				}

				tmpNormals[o] = normals[vno];
				tmpNormals[o + 1] = normals[vno + 1];
				tmpNormals[o + 2] = normals[vno + 2];
			}

			// Every object index's target was put into map above, so this lookup finds a node.
			d_2 object = map.get(objIndex.mTargetObj);
			object.a(tmpVertices, tmpNormals, tmpTexCoords,
					tmpColors, tmpFaces, false);
			// Provider lookup falls back when the exact name fails: a name ending in "SG" is
			// retried without that suffix, and if the stripped name starts with "x_" it is retried
			// with every "x_" replaced by "j_". Example: "x_metalSG" tries "x_metalSG", then
			// "x_metal", then "j_metal".
			if (materialProvider!=null) {
				org.c.f.b_2 m = materialProvider.a(objIndex.mMaterialName);
				if (m==null && objIndex.mMaterialName != null && objIndex.mMaterialName.endsWith("SG")) {
					String name2 = objIndex.mMaterialName.substring(0, objIndex.mMaterialName.length()-2);
					m = materialProvider.a(name2);
					if (m==null && name2.startsWith("x_")) {
						m = materialProvider.a(name2.replace("x_", "j_"));
					}
				}
				// A miss, including a null name, is recorded, and no MaterialLoader fallback is
				// tried.
				if (m==null) {
					missingMaterials.add(objIndex.mMaterialName);
					g_2.b("No material found with name: "+objIndex.mMaterialName);
				} else {
					object.a(m);
					g_2.c("Using externally provided material: "+objIndex.mMaterialName);
				}
			} else {
				try {
					// Without a provider the export's material list is used, and a texture error
					// aborts the whole parse as an f_2.
					materialLoader.buildMaterial(material, object, objIndex.mMaterialName);
				} catch (org.c.f.d.d_2.b_2 e) {
					throw new f_2(e);
				}
			}
			// if there is no parent, add it to the root object
			if (object.ac() == null) {
				addChild(e, object);
			}
		}
		// Top-level groups are attached after all objects, so under the root the objects come
		// first, then the groups.
		for (ObjectGroupDTO dto : groups.values()) {
			d_2 object = map.get(dto);
			// if there is no parent, add it to the root object
			if (object.ac() == null) {
				addChild(e, object);
			}
		}
		// A root holding exactly one child whose Y() is false is replaced by that child.
		if (e.ad() == 1 && !e.c(0).Y()) {
			e = e.c(0);
		}

		// Indices run from last to first because flatten may detach the child at i from e and
		// attach another node in its place.
		for (int i = e.ad() - 1; i >= 0; i--) {
			flatten(e.c(i));
		}

	}

	private void linkGroup(Map<ObjectGroupDTO, d_2> map,
			ObjectGroupDTO dto) {
		// Creates a node only for groups not yet in the map, so object nodes made earlier are
		// reused; it recurses first so the child's subtree exists before the child is attached.
		if (!map.containsKey(dto))
			map.put(dto, new BaseNode(dto.getName()));
		for (ObjectGroupDTO child : dto.mChildren) {
			linkGroup(map, child);
			addChild(map.get(dto), map.get(child));
		}
	}

	private static void addChild(d_2 dst,
			d_2 src) {
		// A null parent or child makes this a no-op.
		if (dst == null || src == null)
			return;
		dst.f(src);
	}

	private void flatten(
			d_2 object) {
		// When object.Y() is true, it has exactly one child and that child's ag() starts with
		// "Object", the child is detached through g, given object.ag() through a, added to
		// object.ac(), and object is detached from that parent; recursion then continues from the
		// child.
		if (object.Y() && object.ad() == 1 && object.c(0).ag()
				.startsWith("Object")) {
			d_2 child = object
					.c(0);
			object.g(child);
			child.a(object.ag());
			addChild(object.ac(), child);
			object.ac().g(object);
			object = child;
		}
		for (int i = object.ad() - 1; i >= 0; i--) {
			flatten(object.c(i));
		}
		
	}

	/**
	 * One line per node, indented by one tab per depth level and prefixed "GROUP " when Y() is
	 * true, then its children in index order.
	 */
	private void appendTree(
					d_2 object,
			StringBuffer sbuf, String indent) {
		sbuf.append(indent);
		sbuf.append("-->");
		sbuf.append((object.Y() ? "GROUP " : "")
				+ object.ag());
		sbuf.append('\n');
		for (int i = 0; i < object.ad(); i++) {
			appendTree(object.c(i), sbuf, indent
					+ "\t");
		}
	}

	/**
	 * Returns a string representing the parsed model (similar to the result of the Unix tree command).
	 */
	@Override
	public String toString() {
		if (e == null)
			return "Object not parsed";
		StringBuffer sbuf = new StringBuffer();
		appendTree(e, sbuf, "");
		return sbuf.toString();
	}
	
	/**
	 * Sets the provider, parses, reports misses and returns loader.d(); an f_2 is printed and
	 * turns into a null result, while runtime errors such as Kryo read failures are not caught
	 * here.
	 */
	public	static d_2 load(org.c.j.d_2 context, File file, MissingMaterialListener materialProvider) {
		ObjLoader loader= new ObjLoader(context, file);
		loader.setMaterialProvider(materialProvider);
		try {
			loader.parse();
			reportMissing(loader, materialProvider);
			return loader.d();
		} catch (f_2 e) {
			e.printStackTrace();
			return null;
		}
		
	}

	private static void reportMissing(ObjLoader loader, MissingMaterialListener materialProvider) {
		// With a null provider nothing is ever added to the set, so the listener is called only
		// when a non-null provider missed at least one name.
		if (loader.missingMaterials.size()>0) {
			materialProvider.onMissingMaterials(loader.missingMaterials);
		}
	}

	
	
}
