/*
 * Stand-in for the obfuscated 3D renderer's Plane primitive (Rajawali org.rajawali3d.primitives.Plane):
 * a width x height quad facing Z by default, or the given axis; two triangles.
 */
package org.c.i;

import org.c.g.a.b_2;

public class c_2 extends org.c.d_2 {
    public c_2(float width, float height, int segmentsW, int segmentsH) {
        this(width, height, segmentsW, segmentsH, b_2.a_2.Z);
    }

    public c_2(float width, float height, int segmentsW, int segmentsH, b_2.a_2 upAxis) {
        float w = width / 2, h = height / 2;
        float[] v;
        switch (upAxis) {
            case X: v = new float[] {0, -h, -w, 0, -h, w, 0, h, w, 0, h, -w}; break;
            case Y: v = new float[] {-w, 0, -h, w, 0, -h, w, 0, h, -w, 0, h}; break;
            default: v = new float[] {-w, -h, 0, w, -h, 0, w, h, 0, -w, h, 0}; break;
        }
        a(v, null, new float[] {0, 1, 1, 1, 1, 0, 0, 0}, null, new int[] {0, 1, 2, 0, 2, 3}, false);
    }
}
