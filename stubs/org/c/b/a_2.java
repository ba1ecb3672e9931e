/*
 * Stand-in for the obfuscated 3D renderer's BoundingBox (Rajawali org.rajawali3d.bounds.BoundingBox):
 * the min/max of an object's vertices, computed for real.
 */
package org.c.b;

import org.c.g.a.b_2;

import java.nio.FloatBuffer;

public class a_2 {
    private final b_2 min = new b_2();
    private final b_2 max = new b_2();
    private final b_2 transformedMin = new b_2();
    private final b_2 transformedMax = new b_2();

    public a_2() { }

    /** Computes min/max of the vertices (x, y, z triples) and their transform by the matrix. */
    public void compute(FloatBuffer vertices, org.c.g.c_2 matrix) {
        min.a(0, 0, 0);
        max.a(0, 0, 0);
        if (vertices != null && vertices.limit() >= 3) {
            min.a(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
            max.a(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
            for (int i = 0; i + 2 < vertices.limit(); i += 3) {
                double x = vertices.get(i), y = vertices.get(i + 1), z = vertices.get(i + 2);
                min.a(Math.min(min.a, x), Math.min(min.b, y), Math.min(min.c, z));
                max.a(Math.max(max.a, x), Math.max(max.b, y), Math.max(max.c, z));
            }
        }
        transformedMin.a(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        transformedMax.a(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        for (int i = 0; i < 8; i++) {
            b_2 p = new b_2((i & 1) == 0 ? min.a : max.a, (i & 2) == 0 ? min.b : max.b, (i & 4) == 0 ? min.c : max.c);
            if (matrix != null) p.a(matrix);
            transformedMin.a(Math.min(transformedMin.a, p.a), Math.min(transformedMin.b, p.b), Math.min(transformedMin.c, p.c));
            transformedMax.a(Math.max(transformedMax.a, p.a), Math.max(transformedMax.b, p.b), Math.max(transformedMax.c, p.c));
        }
    }

    /** Local minimum. */
    public b_2 c() { return min; }

    /** Local maximum. */
    public b_2 d() { return max; }

    /** Minimum after the object's transform. */
    public b_2 e() { return transformedMin; }

    /** Maximum after the object's transform. */
    public b_2 f() { return transformedMax; }
}
