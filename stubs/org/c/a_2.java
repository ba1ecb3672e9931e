/*
 * Stand-in for the obfuscated 3D renderer's ATransformable3D (Rajawali org.rajawali3d.ATransformable3D):
 * position, orientation and scale of a scene object or camera, kept for real.
 */
package org.c;

import org.c.g.a.b_2;
import org.c.g.e_2;

public abstract class a_2 {
    protected final b_2 position = new b_2();
    protected final b_2 scale = new b_2(1, 1, 1);
    protected final e_2 orientation = new e_2();
    protected final b_2 lookAt = new b_2(0, 0, 1);

    /** Called whenever the transform changes. */
    protected void onTransformChanged() { }

    /** Position (live). */
    public b_2 D() { return position; }

    /** Orientation (live). */
    public e_2 K() { return orientation; }

    public void a(double x, double y, double z) { position.a(x, y, z); onTransformChanged(); }

    public void c(b_2 p) { position.a(p); onTransformChanged(); }

    /** Sets the position (same as a(x, y, z)). */
    public void b(double x, double y, double z) { a(x, y, z); }

    /** Sets the orientation. */
    public a_2 a(e_2 q) { orientation.a(q); onTransformChanged(); return this; }

    /** Sets the orientation (same as a(e_2)). */
    public a_2 b(e_2 q) { return a(q); }

    /** Copies the orientation into out. */
    public void c(e_2 out) { out.a(orientation); }

    /** Turns so that the forward (+Z) axis points at the target. */
    public a_2 d(b_2 target) {
        lookAt.a(target);
        b_2 dir = new b_2(target).c(position);
        if (dir.c() > 0) orientation.a(e_2.c(new b_2(0, 0, 1), dir));
        onTransformChanged();
        return this;
    }

    /** Rotates about an axis by degrees (post-multiplied). */
    public a_2 a(b_2.a_2 axis, double angle) {
        orientation.b(new e_2().a(axis, angle));
        onTransformChanged();
        return this;
    }

    public void f(double x) { position.a = x; onTransformChanged(); }

    public void g(double y) { position.b = y; onTransformChanged(); }

    public void e(double z) { position.c = z; onTransformChanged(); }

    public void h(double y) { g(y); }

    public void i(double z) { e(z); }

    public double E() { return position.a; }

    public double F() { return position.b; }

    public double G() { return position.c; }

    /** Scale (live). */
    public b_2 N() { return scale; }

    public void c(double x, double y, double z) { scale.a(x, y, z); onTransformChanged(); }

    public void f(b_2 s) { scale.a(s); onTransformChanged(); }

    public void k(double x) { scale.a = x; onTransformChanged(); }

    public void l(double y) { scale.b = y; onTransformChanged(); }

    public void m(double z) { scale.c = z; onTransformChanged(); }

    public double O() { return scale.a; }

    public double P() { return scale.b; }

    public double Q() { return scale.c; }

    /** The look-at target. */
    public b_2 p() { return lookAt; }
}
