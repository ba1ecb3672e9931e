/* Stand-in for the obfuscated 3D renderer's model loader with a material provider hook (Rajawali loader material callback). */
package org.c.e;

public final class e_2 {
    private e_2() { }

    /** Gives the material for a material name. */
    public interface a_2 {
        org.c.f.b_2 a(String materialName);
    }
}
