/* Stand-in for the obfuscated 3D renderer's DiffuseMethod (Rajawali org.rajawali3d.materials.methods.DiffuseMethod). */
package org.c.f.a;

public final class a_2 {
    private a_2() { }

    /** Lambert diffuse lighting. */
    public static class b_2 {
        public b_2() { }
    }
}
