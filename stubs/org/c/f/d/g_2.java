/* Stand-in for the obfuscated 3D renderer's Etc1Texture (Rajawali org.rajawali3d.materials.textures.Etc1Texture): keeps the fallback bitmap. */
package org.c.f.d;

import android.graphics.Bitmap;

import java.io.InputStream;

public class g_2 extends d_2 {
    public g_2(String name, int resourceId, Bitmap fallback) { super(name); this.resourceId = resourceId; this.bitmap = fallback; }

    public g_2(String name, InputStream compressedData, Bitmap fallback) { super(name); this.bitmap = fallback; }
}
