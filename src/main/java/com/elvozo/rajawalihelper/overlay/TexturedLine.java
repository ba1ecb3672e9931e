/*
 * A line drawn as a plane sized (width, 0, 1), with an optional dashed-line shader material.
 * setEndpoints places it between two points, and visibility changes reach the plane as well.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.rajawalihelper.DashLineMaterial;
import com.elvozo.rajawalihelper.DashLineVertexMaterial;
import com.elvozo.rajawalihelper.geometry.MeshFactory;

import org.c.g.a.b_2;

public class TexturedLine extends BaseNode {

    private final org.c.d_2 plane;

    public TexturedLine(float width,int color, boolean textured) {
        b_2 size=new b_2(width,0,1);
        plane = MeshFactory.createObject(MeshFactory.ShapeType.PLANE,size,color);
        if (textured) {
            DashLineVertexMaterial vertexMaterial = new DashLineVertexMaterial();
            DashLineMaterial material = new DashLineMaterial();
            plane.a(new org.c.f.b_2(vertexMaterial, material));
            plane.a(color);
            plane.a(true);
        }
        f(plane);
    }

    /**
     * Only a and c of the midpoint are written, into the vector that D() returns, which is then
     * passed to c. For pt0 (0, 0, 0) and pt1 (4, 0, 2), this gives a = 2 and c = 1 and leaves b as
     * it was. Before that, b_2.f of the two points goes to the plane's m.
     */
    public void setEndpoints(b_2 pt0, b_2 pt1) {
        b_2 center = D();
        center.a = (pt0.a + pt1.a) / 2.0;
        center.c = (pt0.c + pt1.c) / 2.0;
        
        plane.m(b_2.f(pt0, pt1));
        c(center);
        d(pt1);
    }

    public double length() {
        return plane.Q();
    }

    /**
     * Passes the same flag on to the inner plane after the node's own call.
     */
    @Override
    public void d(boolean visible) {
        super.d(visible);
        plane.d(visible);
    }

}
