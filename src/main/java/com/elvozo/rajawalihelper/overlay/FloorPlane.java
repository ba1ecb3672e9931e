/*
 * A 2 by 2 segment plane turned 90 degrees about X, placed at the given position, with a repeating
 * floor tile texture. If adding the texture throws, the stack trace is printed and the material is
 * not applied.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.android.R;

public class FloorPlane extends org.c.i.c_2 {

    public FloorPlane(float w, float h, org.c.g.a.b_2 position) {

        super(w, h, 2, 2);

        a(org.c.g.a.b_2.a_2.X, 90);
        // place model at the given position
        c(position);

        a(false);

        // apply colors and textures to the model
        org.c.f.b_2 material = new org.c.f.b_2();
        material.a(0);

        org.c.f.d.n tex = new org.c.f.d.n("floor", R.drawable.floor_tile);
        tex.a(org.c.f.d.d_2.d_3.REPEAT);
        tex.a(128f, 128f);
        try {
            material.a(tex);
            a(material);
        } catch (org.c.f.d.d_2.b_2 l) {
            l.printStackTrace();
        }
    }
}
