/* Stand-in for the obfuscated 3D renderer's MaterialManager (Rajawali org.rajawali3d.materials.MaterialManager): the registered materials. */
package org.c.f;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private static c_2 instance;
    /** Read by reflection under this name. */
    private final List<b_2> mMaterialList = new ArrayList<>();
    private final List<org.c.j.d_2> renderers = new ArrayList<>();

    public static synchronized c_2 c() {
        if (instance == null) instance = new c_2();
        return instance;
    }

    /** Registers a renderer. */
    public void a(org.c.j.d_2 renderer) { renderers.add(renderer); }

    /** Unregisters a renderer. */
    public void b(org.c.j.d_2 renderer) { renderers.remove(renderer); }

    /** Removes a material; true if it was registered. */
    public boolean c(b_2 material) { return mMaterialList.remove(material); }

    /** Registers a material. */
    public b_2 a(b_2 material) {
        if (!mMaterialList.contains(material)) mMaterialList.add(material);
        return material;
    }
}
