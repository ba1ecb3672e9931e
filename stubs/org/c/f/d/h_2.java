/* Stand-in for the obfuscated 3D renderer's NormalMapTexture (Rajawali org.rajawali3d.materials.textures.NormalMapTexture). */
package org.c.f.d;

import android.graphics.Bitmap;

public class h_2 extends d_2 {
    public h_2(String name, int resourceId) { super(name); this.resourceId = resourceId; }

    public h_2(String name, Bitmap bitmap) { super(name); this.bitmap = bitmap; }
}
