/* Stand-in for the obfuscated 3D renderer's CubeMapTexture (Rajawali org.rajawali3d.materials.textures.CubeMapTexture). */
package org.c.f.d;

public class f_2 extends d_2 {
    public f_2(String name, int[] resourceIds) { super(name); }
}
