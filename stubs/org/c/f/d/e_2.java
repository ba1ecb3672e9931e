/* Stand-in for the obfuscated 3D renderer's named-sampler texture (Rajawali org.rajawali3d.materials.textures.Texture with a sampler name). */
package org.c.f.d;

import android.graphics.Bitmap;

public class e_2 extends d_2 {
    public e_2(String name, String samplerName, Bitmap bitmap) { super(name); this.bitmap = bitmap; }

    public e_2(String name, String samplerName, int resourceId) { super(name); this.resourceId = resourceId; }
}
