/*
 * Stand-in for the obfuscated 3D renderer's Vector3 (org.c = an obfuscated copy of Rajawali,
 * org.rajawali3d.math.vector.Vector3). Fields a, b, c are x, y, z. The math computes for real.
 */
package org.c.g.a;

import org.c.g.c_2;
import org.c.g.e_2;

public class b_2 implements Cloneable {
    /** Axis names. */
    public enum a_2 { X, Y, Z }

    public static final b_2 d = new b_2(1, 0, 0);
    public static final b_2 e = new b_2(0, 1, 0);
    public static final b_2 f = new b_2(0, 0, 1);
    public static final b_2 j = new b_2(0, 0, 0);

    public double a;
    public double b;
    public double c;

    public b_2() { }

    public b_2(double x, double y, double z) { a = x; b = y; c = z; }

    public b_2(b_2 v) { this(v.a, v.b, v.c); }

    /** Sets all components. */
    public b_2 a(double x, double y, double z) { a = x; b = y; c = z; return this; }

    /** Copies v. */
    public b_2 a(b_2 v) { return a(v.a, v.b, v.c); }

    /** Multiplies by a scalar. */
    public b_2 a(double s) { a *= s; b *= s; c *= s; return this; }

    /** Transforms this point by the matrix (w = 1). */
    public b_2 a(c_2 m) {
        double[] v = m.h();
        double x = a, y = b, z = c;
        a = v[0] * x + v[4] * y + v[8] * z + v[12];
        b = v[1] * x + v[5] * y + v[9] * z + v[13];
        c = v[2] * x + v[6] * y + v[10] * z + v[14];
        return this;
    }

    /** Rotates this vector by the quaternion. */
    public b_2 a(e_2 q) {
        double qx = q.b, qy = q.c, qz = q.d, qw = q.a;
        double tx = 2 * (qy * c - qz * b), ty = 2 * (qz * a - qx * c), tz = 2 * (qx * b - qy * a);
        double nx = a + qw * tx + (qy * tz - qz * ty);
        double ny = b + qw * ty + (qz * tx - qx * tz);
        double nz = c + qw * tz + (qx * ty - qy * tx);
        return a(nx, ny, nz);
    }

    /** Sets this to u + v. */
    public b_2 a(b_2 u, b_2 v) { return a(u.a + v.a, u.b + v.b, u.c + v.c); }

    /** Normalizes; returns the former length. */
    public double a() {
        double l = c();
        if (l != 0 && l != 1) { a /= l; b /= l; c /= l; }
        return l;
    }

    public b_2 b(b_2 v) { a += v.a; b += v.b; c += v.c; return this; }

    /** Divides by a scalar. */
    public b_2 b(double s) { a /= s; b /= s; c /= s; return this; }

    public b_2 b(double x, double y, double z) { a += x; b += y; c += z; return this; }

    /** Negates. */
    public b_2 b() { a = -a; b = -b; c = -c; return this; }

    public b_2 c(b_2 v) { a -= v.a; b -= v.b; c -= v.c; return this; }

    /** Sets this to u - v. */
    public b_2 c(b_2 u, b_2 v) { return a(u.a - v.a, u.b - v.b, u.c - v.c); }

    /** Length. */
    public double c() { return Math.sqrt(a * a + b * b + c * c); }

    /** Rotates about the Y axis by an angle in radians. */
    public void c(double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double x = a, z = c;
        a = x * cos + z * sin;
        c = -x * sin + z * cos;
    }

    /** Component-wise multiply. */
    public b_2 d(b_2 v) { a *= v.a; b *= v.b; c *= v.c; return this; }

    /** Moves this towards v by t (0..1). */
    public b_2 d(b_2 v, double t) { return a(a + (v.a - a) * t, b + (v.b - b) * t, c + (v.c - c) * t); }

    /** Absolute value of each component. */
    public b_2 e() { return a(Math.abs(a), Math.abs(b), Math.abs(c)); }

    public double f(b_2 v) { return f(this, v); }

    public double g(b_2 v) { return a * v.a + b * v.b + c * v.c; }

    /** Sets this to this x v. */
    public b_2 h(b_2 v) {
        return a(b * v.c - c * v.b, c * v.a - a * v.c, a * v.b - b * v.a);
    }

    /** Distance between two points. */
    public static double f(b_2 u, b_2 v) {
        double dx = u.a - v.a, dy = u.b - v.b, dz = u.c - v.c;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** A scaled copy. */
    public static b_2 c(b_2 v, double s) { return new b_2(v.a * s, v.b * s, v.c * s); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof b_2)) return false;
        b_2 v = (b_2) o;
        return v.a == a && v.b == b && v.c == c;
    }

    @Override
    public int hashCode() { return Double.hashCode(a) * 31 * 31 + Double.hashCode(b) * 31 + Double.hashCode(c); }

    @Override
    public String toString() { return "<" + a + ", " + b + ", " + c + ">"; }
}
