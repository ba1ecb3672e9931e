/* Stand-in for the obfuscated 3D renderer's ATexture (Rajawali org.rajawali3d.materials.textures.ATexture): name, bitmap or resource, and settings; no GL upload. */
package org.c.f.d;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public abstract class d_2 {
    /** Thrown when a texture can't be added or made. */
    public static class b_2 extends Exception {
        public b_2(String message) { super(message); }

        public b_2(Throwable cause) { super(cause); }
    }

    /** Wrap types. */
    public enum d_3 { REPEAT, CLAMP }

    protected final String name;
    protected Bitmap bitmap;
    protected int resourceId;
    private boolean mipmap;
    private boolean shouldRecycle;
    private float influence = 1f;
    private float repeatU = 1f;
    private float repeatV = 1f;
    private d_3 wrapType = d_3.CLAMP;
    private final List<org.c.f.b_2> materials = new ArrayList<>();

    protected d_2(String name) { this.name = name; }

    public String getTextureName() { return name; }

    /** Mipmapping on or off. */
    public void a(boolean mipmap) { this.mipmap = mipmap; }

    /** Whether the bitmap is recycled after upload. */
    public void b(boolean recycle) { shouldRecycle = recycle; }

    public void a(float influence) { this.influence = influence; }

    public void a(float u, float v) { repeatU = u; repeatV = v; }

    public void a(d_3 wrapType) { this.wrapType = wrapType; }

    public void registerMaterial(org.c.f.b_2 material) { if (!materials.contains(material)) materials.add(material); }

    public void unregisterMaterial(org.c.f.b_2 material) { materials.remove(material); }
}
