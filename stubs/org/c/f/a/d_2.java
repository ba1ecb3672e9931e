/* Stand-in for the obfuscated 3D renderer's SpecularMethod (Rajawali org.rajawali3d.materials.methods.SpecularMethod). */
package org.c.f.a;

public final class d_2 {
    private d_2() { }

    /** Phong specular lighting. */
    public static class a_2 {
        private int color = 0xffffffff;
        private float shininess = 96;

        public a_2() { }

        public void a(int color) { this.color = color; }

        public void a(float shininess) { this.shininess = shininess; }
    }
}
