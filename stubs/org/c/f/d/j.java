/* Stand-in for the obfuscated 3D renderer's SpecularMapTexture (Rajawali org.rajawali3d.materials.textures.SpecularMapTexture). */
package org.c.f.d;

import android.graphics.Bitmap;

public class j extends d_2 {
    public j(String name, int resourceId) { super(name); this.resourceId = resourceId; }

    public j(String name, Bitmap bitmap) { super(name); this.bitmap = bitmap; }
}
