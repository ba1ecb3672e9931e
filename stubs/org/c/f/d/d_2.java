/* Stand-in for the obfuscated 3D renderer's ATexture (Rajawali org.rajawali3d.materials.textures.ATexture): name, bitmap or resource; settings are not kept; no GL upload. */
package org.c.f.d;

import android.graphics.Bitmap;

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

    protected d_2(String name) { this.name = name; }

    public String getTextureName() { return name; }

    /** Mipmapping on or off. */
    public void a(boolean mipmap) { }

    /** Whether the bitmap is recycled after upload. */
    public void b(boolean recycle) { }

    public void a(float influence) { }

    public void a(float u, float v) { }

    public void a(d_3 wrapType) { }

    public void registerMaterial(org.c.f.b_2 material) { }

    public void unregisterMaterial(org.c.f.b_2 material) { }
}
