/* Stand-in for the obfuscated 3D renderer's FragmentShader (Rajawali org.rajawali3d.materials.shaders.FragmentShader). */
package org.c.f.c;

public class c_2 extends a_2 {
    public c_2() { }
}
