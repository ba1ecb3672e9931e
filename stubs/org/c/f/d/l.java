/* Stand-in for the obfuscated 3D renderer's texture cache (Rajawali org.rajawali3d.materials.textures.TextureAtlas-like registry of live textures). */
package org.c.f.d;

import java.util.ArrayList;
import java.util.List;

public class l {
    private static l instance;
    private final List<d_2> textures = new ArrayList<>();

    public static synchronized l a() {
        if (instance == null) instance = new l();
        return instance;
    }

    /** The registered textures (a copy, safe to change the cache while walking it). */
    public Iterable<d_2> b() { return new ArrayList<>(textures); }

    /** Adds a texture; it must have a name. */
    public void a(d_2 texture) throws d_2.b_2 {
        if (texture.getTextureName() == null) throw new d_2.b_2("Texture has no name");
        if (!textures.contains(texture)) textures.add(texture);
    }

    public void b(d_2 texture) { textures.remove(texture); }

    /** Replaces (re-uploads) a texture. */
    public void c(d_2 texture) throws d_2.b_2 {
        if (!textures.contains(texture)) throw new d_2.b_2("Texture not registered: " + texture.getTextureName());
    }

    /** Releases a texture's GL data (none here). */
    public void d(d_2 texture) { }
}
