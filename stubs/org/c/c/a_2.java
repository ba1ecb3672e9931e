/*
 * Stand-in for the obfuscated 3D renderer's Camera (Rajawali org.rajawali3d.cameras.Camera):
 * view matrix from its pose, perspective projection from field of view, near and far, computed for real.
 */
package org.c.c;

import org.c.g.a.b_2;
import org.c.g.c_2;

public class a_2 extends org.c.a_2 {
    private double near = 1;
    private double far = 120;
    private double fov = 45;
    private int width = 1;
    private int height = 1;
    private c_2 projection;
    private boolean projectionSet;

    public a_2() { }

    public void a(double near) { this.near = near; projectionSet = false; }

    public void b(double far) { this.far = far; projectionSet = false; }

    public void c(double fov) { this.fov = fov; projectionSet = false; }

    public double f() { return fov; }

    /** Takes position and orientation from a world transform matrix. */
    public void d(c_2 transform) {
        position.a(transform.e());
        orientation.a(transform);
    }

    /** Sets the projection matrix. */
    public void e(c_2 projection) {
        this.projection = new c_2().a(projection);
        projectionSet = true;
    }

    /** Sets the viewport size the perspective projection uses. */
    public void setProjectionMatrix(int width, int height) {
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
        projectionSet = false;
    }

    /** The view matrix: the inverse of the camera's pose. */
    public c_2 a() {
        return new c_2().a(position, new b_2(1, 1, 1), orientation).b();
    }

    /** The projection matrix. */
    public c_2 c() {
        if (projectionSet) return projection;
        double f = 1 / Math.tan(Math.toRadians(fov) / 2), aspect = (double) width / height;
        double[] m = new double[16];
        m[0] = f / aspect;
        m[5] = f;
        m[10] = (far + near) / (near - far);
        m[11] = -1;
        m[14] = 2 * far * near / (near - far);
        return new c_2(m);
    }
}
