package com.elvozo.rajawalihelper.overlay;

import org.c.g.a.b_2;

/**
 * A box of the given size centred on its origin: eight corners and twelve triangles.
 */
public class BoxShape extends BaseNode {

    public BoxShape(b_2 size) {
        float x = (float) size.a / 2, y = (float) size.b / 2, z = (float) size.c / 2;
        float[] vertices = new float[24];
        for (int i = 0; i < 8; i++) {
            vertices[i * 3] = (i & 1) == 0 ? -x : x;
            vertices[i * 3 + 1] = (i & 2) == 0 ? -y : y;
            vertices[i * 3 + 2] = (i & 4) == 0 ? -z : z;
        }
        int[] indices = {
                0, 2, 3, 0, 3, 1, // back (-z)
                4, 5, 7, 4, 7, 6, // front (+z)
                0, 4, 6, 0, 6, 2, // left (-x)
                1, 3, 7, 1, 7, 5, // right (+x)
                0, 1, 5, 0, 5, 4, // bottom (-y)
                2, 6, 7, 2, 7, 3  // top (+y)
        };
        a(vertices, null, null, null, indices, false);
    }
}
