/* Stand-in for the obfuscated 3D renderer's SpecularMethod (Rajawali org.rajawali3d.materials.methods.SpecularMethod). */
package org.c.f.a;

public final class d_2 {
    private d_2() { }

    /** Phong specular lighting. */
    public static class a_2 {
        public a_2() { }

        public void a(int color) { }

        public void a(float shininess) { }
    }
}
