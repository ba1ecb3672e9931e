/*
 * Stand-in for the obfuscated 3D renderer's Matrix4 (Rajawali org.rajawali3d.math.Matrix4):
 * 16 doubles, column major as OpenGL. The math computes for real.
 */
package org.c.g;

import org.c.g.a.b_2;

public class c_2 {
    private final double[] m = new double[16];

    public c_2() { a(); }

    public c_2(double[] values) { System.arraycopy(values, 0, m, 0, 16); }

    public c_2(float[] values) { for (int i = 0; i < 16; i++) m[i] = values[i]; }

    /** Identity. */
    public c_2 a() {
        java.util.Arrays.fill(m, 0);
        m[0] = m[5] = m[10] = m[15] = 1;
        return this;
    }

    /** Post-multiplies by a translation: this = this * T. */
    public c_2 a(b_2 t) {
        c_2 tr = new c_2();
        tr.m[12] = t.a; tr.m[13] = t.b; tr.m[14] = t.c;
        return set(mul(m, tr.m));
    }

    /** Sets translate * rotate * scale. */
    public c_2 a(b_2 position, b_2 scale, e_2 rotation) {
        double w = rotation.a, x = rotation.b, y = rotation.c, z = rotation.d;
        double sx = scale.a, sy = scale.b, sz = scale.c;
        m[0] = (1 - 2 * (y * y + z * z)) * sx;
        m[1] = 2 * (x * y + w * z) * sx;
        m[2] = 2 * (x * z - w * y) * sx;
        m[3] = 0;
        m[4] = 2 * (x * y - w * z) * sy;
        m[5] = (1 - 2 * (x * x + z * z)) * sy;
        m[6] = 2 * (y * z + w * x) * sy;
        m[7] = 0;
        m[8] = 2 * (x * z + w * y) * sz;
        m[9] = 2 * (y * z - w * x) * sz;
        m[10] = (1 - 2 * (x * x + y * y)) * sz;
        m[11] = 0;
        m[12] = position.a;
        m[13] = position.b;
        m[14] = position.c;
        m[15] = 1;
        return this;
    }

    /** Copies another matrix. */
    public c_2 a(c_2 other) { System.arraycopy(other.m, 0, m, 0, 16); return this; }

    /** Post-multiplies by a rotation: this = this * R. */
    public c_2 b(e_2 q) {
        return set(mul(m, new c_2().a(new b_2(), new b_2(1, 1, 1), q).m));
    }

    /** Post-multiplies by a scale: this = this * S. */
    public c_2 b(b_2 s) {
        c_2 sc = new c_2();
        sc.m[0] = s.a; sc.m[5] = s.b; sc.m[10] = s.c;
        return set(mul(m, sc.m));
    }

    /** Left-multiplies: this = other * this. */
    public c_2 c(c_2 other) {
        return set(mul(other.m, m));
    }

    private c_2 set(double[] values) {
        System.arraycopy(values, 0, m, 0, 16);
        return this;
    }

    /** a * b, column major. */
    private static double[] mul(double[] a, double[] b) {
        double[] r = new double[16];
        for (int col = 0; col < 4; col++)
            for (int row = 0; row < 4; row++) {
                double s = 0;
                for (int k = 0; k < 4; k++) s += a[k * 4 + row] * b[col * 4 + k];
                r[col * 4 + row] = s;
            }
        return r;
    }

    /** Adds to the translation part. */
    public c_2 c(b_2 t) { m[12] += t.a; m[13] += t.b; m[14] += t.c; return this; }

    /** Sets to a pure translation. */
    public c_2 d(b_2 t) { a(); m[12] = t.a; m[13] = t.b; m[14] = t.c; return this; }

    /** The translation part. */
    public b_2 e() { return new b_2(m[12], m[13], m[14]); }

    /** The scale part (length of each basis column). */
    public b_2 f() {
        return new b_2(Math.sqrt(m[0] * m[0] + m[1] * m[1] + m[2] * m[2]),
                Math.sqrt(m[4] * m[4] + m[5] * m[5] + m[6] * m[6]),
                Math.sqrt(m[8] * m[8] + m[9] * m[9] + m[10] * m[10]));
    }

    /** The 16 values (live array). */
    public double[] h() { return m; }

    /** Inverts in place (general 4x4). */
    public c_2 b() {
        double[] inv = new double[16];
        double[] a = m;
        inv[0] = a[5] * a[10] * a[15] - a[5] * a[11] * a[14] - a[9] * a[6] * a[15] + a[9] * a[7] * a[14] + a[13] * a[6] * a[11] - a[13] * a[7] * a[10];
        inv[4] = -a[4] * a[10] * a[15] + a[4] * a[11] * a[14] + a[8] * a[6] * a[15] - a[8] * a[7] * a[14] - a[12] * a[6] * a[11] + a[12] * a[7] * a[10];
        inv[8] = a[4] * a[9] * a[15] - a[4] * a[11] * a[13] - a[8] * a[5] * a[15] + a[8] * a[7] * a[13] + a[12] * a[5] * a[11] - a[12] * a[7] * a[9];
        inv[12] = -a[4] * a[9] * a[14] + a[4] * a[10] * a[13] + a[8] * a[5] * a[14] - a[8] * a[6] * a[13] - a[12] * a[5] * a[10] + a[12] * a[6] * a[9];
        inv[1] = -a[1] * a[10] * a[15] + a[1] * a[11] * a[14] + a[9] * a[2] * a[15] - a[9] * a[3] * a[14] - a[13] * a[2] * a[11] + a[13] * a[3] * a[10];
        inv[5] = a[0] * a[10] * a[15] - a[0] * a[11] * a[14] - a[8] * a[2] * a[15] + a[8] * a[3] * a[14] + a[12] * a[2] * a[11] - a[12] * a[3] * a[10];
        inv[9] = -a[0] * a[9] * a[15] + a[0] * a[11] * a[13] + a[8] * a[1] * a[15] - a[8] * a[3] * a[13] - a[12] * a[1] * a[11] + a[12] * a[3] * a[9];
        inv[13] = a[0] * a[9] * a[14] - a[0] * a[10] * a[13] - a[8] * a[1] * a[14] + a[8] * a[2] * a[13] + a[12] * a[1] * a[10] - a[12] * a[2] * a[9];
        inv[2] = a[1] * a[6] * a[15] - a[1] * a[7] * a[14] - a[5] * a[2] * a[15] + a[5] * a[3] * a[14] + a[13] * a[2] * a[7] - a[13] * a[3] * a[6];
        inv[6] = -a[0] * a[6] * a[15] + a[0] * a[7] * a[14] + a[4] * a[2] * a[15] - a[4] * a[3] * a[14] - a[12] * a[2] * a[7] + a[12] * a[3] * a[6];
        inv[10] = a[0] * a[5] * a[15] - a[0] * a[7] * a[13] - a[4] * a[1] * a[15] + a[4] * a[3] * a[13] + a[12] * a[1] * a[7] - a[12] * a[3] * a[5];
        inv[14] = -a[0] * a[5] * a[14] + a[0] * a[6] * a[13] + a[4] * a[1] * a[14] - a[4] * a[2] * a[13] - a[12] * a[1] * a[6] + a[12] * a[2] * a[5];
        inv[3] = -a[1] * a[6] * a[11] + a[1] * a[7] * a[10] + a[5] * a[2] * a[11] - a[5] * a[3] * a[10] - a[9] * a[2] * a[7] + a[9] * a[3] * a[6];
        inv[7] = a[0] * a[6] * a[11] - a[0] * a[7] * a[10] - a[4] * a[2] * a[11] + a[4] * a[3] * a[10] + a[8] * a[2] * a[7] - a[8] * a[3] * a[6];
        inv[11] = -a[0] * a[5] * a[11] + a[0] * a[7] * a[9] + a[4] * a[1] * a[11] - a[4] * a[3] * a[9] - a[8] * a[1] * a[7] + a[8] * a[3] * a[5];
        inv[15] = a[0] * a[5] * a[10] - a[0] * a[6] * a[9] - a[4] * a[1] * a[10] + a[4] * a[2] * a[9] + a[8] * a[1] * a[6] - a[8] * a[2] * a[5];
        double det = a[0] * inv[0] + a[1] * inv[4] + a[2] * inv[8] + a[3] * inv[12];
        // A singular matrix (determinant 0) is left unchanged in this stub, unlike Rajawali's
        // Matrix4.inverse, which throws IllegalStateException.
        if (det == 0) return this;
        for (int i = 0; i < 16; i++) m[i] = inv[i] / det;
        return this;
    }
}
