/*
 * Turns a screen position into two points by calling org.c.m.c_2.b with window depths 0.0 and 1.0,
 * y subtracted from camera.Q(), and a viewport from P() and Q().
 */
package com.elvozo.rajawalihelper.picking2;

public class ScreenRay {

    private double[] nearResult;
    private double[] farResult;
    private org.c.g.a.b_2 near;
    private org.c.g.a.b_2 far;

    public ScreenRay() {
        nearResult = new double[4];
        farResult = new double[4];
        near = new org.c.g.a.b_2();
        far = new org.c.g.a.b_2();
    }

    public void unproject(org.c.j.d_2 camera, float x, float y) {
        double screenX = x;
        org.c.m.c_2.b(screenX, camera.Q() - y, 0.0, camera.R().a().h(), 0, camera.R().c().h(), 0, new int[]{0,0,camera.P(), camera.Q()}, 0, nearResult, 0);
        org.c.m.c_2.b(screenX, camera.Q() - y, 1.0, camera.R().a().h(), 0, camera.R().c().h(), 0, new int[]{0,0,camera.P(), camera.Q()}, 0, farResult, 0);
        // Each four-entry result is divided by its fourth entry, so [2, 4, 6, 2] becomes (1, 2,
        // 3). The same near and far instances are overwritten on every call.
        near.a(nearResult[0] / nearResult[3], nearResult[1] / nearResult[3], nearResult[2] / nearResult[3]);
        far.a(farResult[0] / farResult[3], farResult[1] / farResult[3], farResult[2] / farResult[3]);
    }

    public org.c.g.a.b_2 getNear() {
        return near;
    }

    public org.c.g.a.b_2 getFar() {
        return far;
    }
}
