/*
 * Stand-in for the obfuscated 3D renderer's GLU helper (Rajawali org.rajawali3d.util.GLU):
 * gluProject / gluUnProject computed for real on column-major matrices.
 */
package org.c.m;

public final class c_2 {
    private c_2() { }

    /** Projects an object point to window coordinates; returns 1 (GL_TRUE) on success. */
    public static int a(double objX, double objY, double objZ, double[] model, int modelOffset,
                        double[] project, int projectOffset, int[] view, int viewOffset, double[] win, int winOffset) {
        double[] in = {objX, objY, objZ, 1};
        double[] eye = mul(model, modelOffset, in);
        double[] clip = mul(project, projectOffset, eye);
        if (clip[3] == 0) return 0;
        double x = clip[0] / clip[3], y = clip[1] / clip[3], z = clip[2] / clip[3];
        win[winOffset] = view[viewOffset] + view[viewOffset + 2] * (x + 1) / 2;
        win[winOffset + 1] = view[viewOffset + 1] + view[viewOffset + 3] * (y + 1) / 2;
        win[winOffset + 2] = (z + 1) / 2;
        return 1;
    }

    /** Maps window coordinates back to object coordinates (4 homogeneous values); returns 1 (GL_TRUE). */
    public static int b(double winX, double winY, double winZ, double[] model, int modelOffset,
                        double[] project, int projectOffset, int[] view, int viewOffset, double[] obj, int objOffset) {
        double[] pm = new double[16];
        for (int col = 0; col < 4; col++)
            for (int row = 0; row < 4; row++) {
                double s = 0;
                for (int k = 0; k < 4; k++) s += project[projectOffset + k * 4 + row] * model[modelOffset + col * 4 + k];
                pm[col * 4 + row] = s;
            }
        org.c.g.c_2 inv = new org.c.g.c_2(pm).b();
        double[] in = {
                (winX - view[viewOffset]) * 2 / view[viewOffset + 2] - 1,
                (winY - view[viewOffset + 1]) * 2 / view[viewOffset + 3] - 1,
                2 * winZ - 1, 1};
        double[] out = mul(inv.h(), 0, in);
        // Homogeneous result (x, y, z, w), not divided by w, as android.opengl.GLU gives it.
        System.arraycopy(out, 0, obj, objOffset, 4);
        return 1;
    }

    /** A readable name for a GL error code. */
    public static String a(int error) {
        switch (error) {
            case 0: return "no error";
            case 0x500: return "invalid enum";
            case 0x501: return "invalid value";
            case 0x502: return "invalid operation";
            case 0x505: return "out of memory";
            default: return "GL error 0x" + Integer.toHexString(error);
        }
    }

    private static double[] mul(double[] m, int off, double[] v) {
        double[] r = new double[4];
        for (int row = 0; row < 4; row++)
            r[row] = m[off + row] * v[0] + m[off + 4 + row] * v[1] + m[off + 8 + row] * v[2] + m[off + 12 + row] * v[3];
        return r;
    }
}
