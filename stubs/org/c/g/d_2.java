/*
 * Stand-in for the obfuscated 3D renderer's Plane (Rajawali org.rajawali3d.bounds.Plane / math.Plane):
 * normal . p + d = 0. The math computes for real.
 */
package org.c.g;

import org.c.g.a.b_2;

public class d_2 {
    /** Side of a point. */
    public enum a_2 { BACK, ONPLANE, FRONT }

    private final b_2 normal = new b_2(0, 1, 0);
    private double dist;

    public d_2() { }

    public d_2(b_2 p1, b_2 p2, b_2 p3) { a(p1, p2, p3); }

    /** Plane through three points, normal (p1 - p2) x (p3 - p2). */
    public void a(b_2 p1, b_2 p2, b_2 p3) {
        b_2 u = new b_2(p1).c(p2), v = new b_2(p3).c(p2);
        normal.a(u.h(v));
        normal.a();
        dist = -p1.g(normal);
    }

    public void a(double nx, double ny, double nz, double d) {
        normal.a(nx, ny, nz);
        double l = normal.a();
        dist = l == 0 ? d : d / l;
    }

    public b_2 g() { return normal; }

    public double h() { return dist; }

    /** Signed distance of a point. */
    public double a(b_2 p) { return normal.g(p) + dist; }

    public a_2 b(b_2 p) {
        double s = a(p);
        if (Math.abs(s) < 1e-9) return a_2.ONPLANE;
        return s < 0 ? a_2.BACK : a_2.FRONT;
    }
}
