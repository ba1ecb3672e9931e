/* Stand-in for the obfuscated 3D renderer's Sphere primitive (Rajawali org.rajawali3d.primitives.Sphere): its extreme vertices. */
package org.c.i;

public class e_2 extends org.c.d_2 {
    public e_2(float radius, int segmentsW, int segmentsH) {
        a(new float[] {-radius, -radius, -radius, radius, radius, radius}, null, null, null, null, false);
    }
}
