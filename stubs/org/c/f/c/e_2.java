/* Stand-in for the obfuscated 3D renderer's VertexShader (Rajawali org.rajawali3d.materials.shaders.VertexShader). */
package org.c.f.c;

public class e_2 extends a_2 {
    public e_2() { }
}
