/*
 * Stand-in for the obfuscated 3D renderer's Quaternion (Rajawali org.rajawali3d.math.Quaternion).
 * Fields a, b, c, d are w, x, y, z. The math computes for real.
 */
package org.c.g;

import org.c.g.a.b_2;

public class e_2 {
    public double a = 1;
    public double b;
    public double c;
    public double d;

    public e_2() { }

    /** Identity. */
    public static e_2 f() { return new e_2(); }

    /** The shortest rotation taking direction u onto direction v. */
    public static e_2 c(b_2 u, b_2 v) {
        b_2 from = new b_2(u), to = new b_2(v);
        from.a();
        to.a();
        double dot = from.g(to);
        e_2 q = new e_2();
        if (dot < -0.999999) {
            b_2 axis = new b_2(1, 0, 0).h(from);
            if (axis.c() < 1e-6) axis = new b_2(0, 1, 0).h(from);
            axis.a();
            return q.a(0, axis.a, axis.b, axis.c);
        }
        b_2 cross = new b_2(from).h(to);
        q.a(1 + dot, cross.a, cross.b, cross.c);
        return q.normalize();
    }

    public e_2 a(double w, double x, double y, double z) { a = w; b = x; c = y; d = z; return this; }

    public e_2 a(e_2 q) { return a(q.a, q.b, q.c, q.d); }

    /** Spherical interpolation from this towards q by t. */
    public e_2 a(e_2 q, double t) {
        double dot = a * q.a + b * q.b + c * q.c + d * q.d;
        double sign = 1;
        if (dot < 0) { dot = -dot; sign = -1; }
        double s0, s1;
        if (dot > 0.9995) {
            s0 = 1 - t;
            s1 = t * sign;
        } else {
            double theta = Math.acos(dot), sin = Math.sin(theta);
            s0 = Math.sin((1 - t) * theta) / sin;
            s1 = Math.sin(t * theta) / sin * sign;
        }
        a(s0 * a + s1 * q.a, s0 * b + s1 * q.b, s0 * c + s1 * q.c, s0 * d + s1 * q.d);
        return normalize();
    }

    /** From the rotation part of a matrix. */
    public e_2 a(c_2 matrix) {
        double[] m = matrix.h();
        double m00 = m[0], m01 = m[4], m02 = m[8], m10 = m[1], m11 = m[5], m12 = m[9], m20 = m[2], m21 = m[6], m22 = m[10];
        double trace = m00 + m11 + m22;
        if (trace > 0) {
            double s = 0.5 / Math.sqrt(trace + 1);
            a(0.25 / s, (m21 - m12) * s, (m02 - m20) * s, (m10 - m01) * s);
        } else if (m00 > m11 && m00 > m22) {
            double s = 2 * Math.sqrt(1 + m00 - m11 - m22);
            a((m21 - m12) / s, 0.25 * s, (m01 + m10) / s, (m02 + m20) / s);
        } else if (m11 > m22) {
            double s = 2 * Math.sqrt(1 + m11 - m00 - m22);
            a((m02 - m20) / s, (m01 + m10) / s, 0.25 * s, (m12 + m21) / s);
        } else {
            double s = 2 * Math.sqrt(1 + m22 - m00 - m11);
            a((m10 - m01) / s, (m02 + m20) / s, (m12 + m21) / s, 0.25 * s);
        }
        return normalize();
    }

    /** From an axis and an angle in degrees. */
    public e_2 a(b_2.a_2 axis, double angle) {
        double half = Math.toRadians(angle) / 2, s = Math.sin(half);
        switch (axis) {
            case X: return a(Math.cos(half), s, 0, 0);
            case Y: return a(Math.cos(half), 0, s, 0);
            default: return a(Math.cos(half), 0, 0, s);
        }
    }

    /** this = this * q. */
    public e_2 b(e_2 q) {
        double w = a * q.a - b * q.b - c * q.c - d * q.d;
        double x = a * q.b + b * q.a + c * q.d - d * q.c;
        double y = a * q.c + c * q.a + d * q.b - b * q.d;
        double z = a * q.d + d * q.a + b * q.c - c * q.b;
        return a(w, x, y, z);
    }

    /** Inverse. */
    public e_2 b() {
        double n = a * a + b * b + c * c + d * d;
        if (n == 0) return this;
        return a(a / n, -b / n, -c / n, -d / n);
    }

    /** Conjugate. */
    public e_2 c() { return a(a, -b, -c, -d); }

    /** Rotation about the Y axis (yaw), in radians. */
    public double i() {
        return Math.atan2(2 * (a * c + b * d), 1 - 2 * (c * c + b * b));
    }

    e_2 normalize() {
        double n = Math.sqrt(a * a + b * b + c * c + d * d);
        if (n > 0) { a /= n; b /= n; c /= n; d /= n; }
        return this;
    }

    @Override
    public String toString() { return "Quaternion<" + a + ", " + b + ", " + c + ", " + d + ">"; }
}
