/* Stand-in for the obfuscated 3D renderer's Cylinder primitive (Rajawali org.rajawali3d.primitives.Cylinder): along Z, its extreme vertices. */
package org.c.i;

public class b_2 extends org.c.d_2 {
    public b_2(float length, float radius, int segmentsL, int segmentsC) {
        float h = length / 2;
        a(new float[] {-radius, -radius, -h, radius, radius, h}, null, null, null, null, false);
    }
}
