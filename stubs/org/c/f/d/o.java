/* Stand-in for the obfuscated 3D renderer's TextureManager (Rajawali org.rajawali3d.materials.textures.TextureManager). */
package org.c.f.d;

import java.util.ArrayList;
import java.util.List;

public class o {
    private static o instance;
    private final List<org.c.j.d_2> renderers = new ArrayList<>();
    private final List<d_2> textures = new ArrayList<>();

    public static synchronized o c() {
        if (instance == null) instance = new o();
        return instance;
    }

    public void a(org.c.j.d_2 renderer) { renderers.add(renderer); }

    public void b(org.c.j.d_2 renderer) { renderers.remove(renderer); }

    /** Removes a texture. */
    public void d(d_2 texture) { textures.remove(texture); }

    /**
     * Only records the texture in a list; Rajawali's TextureManager also has it uploaded to the
     * GPU.
     */
    public d_2 add(d_2 texture) {
        if (!textures.contains(texture)) textures.add(texture);
        return texture;
    }
}
