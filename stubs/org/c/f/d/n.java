/* Stand-in for the obfuscated 3D renderer's Texture (Rajawali org.rajawali3d.materials.textures.Texture). */
package org.c.f.d;

import android.graphics.Bitmap;

public class n extends d_2 {
    public n(String name, Bitmap bitmap) { super(name); this.bitmap = bitmap; }

    public n(String name, int resourceId) { super(name); this.resourceId = resourceId; }

    public n(String name, g_2 compressed) { super(name); }
}
