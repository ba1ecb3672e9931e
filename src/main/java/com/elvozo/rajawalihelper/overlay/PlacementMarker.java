/*
 * Assembles a flat placement marker inside one group node: a coloured plane sized from the product
 * footprint, four thin line planes around it, an optional centre-arrows sprite, and an optional
 * three-point path. The product type picks which size components form the footprint and what the
 * group receives through g, a and e. Floor-like types and ceiling use the first and third
 * components, with −1 and 1 passed to g. Walls use the first and second, pass X with −90 to a, and
 * −1 to e. onPrepare rebuilds the arrows sprite once the scene has lost its material.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.domain.Space;
import com.elvozo.android.R;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.geometry.MeshFactory;

import java.util.Stack;

public class PlacementMarker extends BaseNode {

    private final org.c.d_2 group = new org.c.d_2();
    private final org.c.d_2 plane;
    private org.c.d_2 centerArrows;

    public PlacementMarker(org.c.g.a.b_2 size, Space.ProdType type, int lineColor, int planeColor, boolean renderPath, double padding, boolean addCenterArrows) {
        f(group);
        org.c.g.a.b_2 planeSize = new org.c.g.a.b_2();
        switch (type) {
            case TABLE_TOP:
            case PILLOW:
            case FLOOR:
                planeSize.a(size.a, 0.01, size.c);
                group.g(-1);
                break;
            case CEILING:
                planeSize.a(size.a, 0.01, size.c);
                group.g(1);
                break;
            case WALL:
                planeSize.a(size.a, 0.01, size.b);
                group.a(org.c.g.a.b_2.a_2.X, -90);
                group.e(-1);
                break;
        }
        planeSize.b(10, 0, 10);
        plane = MeshFactory.createObject(MeshFactory.ShapeType.PLANE, planeSize, planeColor);
        plane.f(true);
        group.f(plane);
        if (addCenterArrows)
            addCenterArrows();

        // Each edge line is one unit across and spans the plane's other extent.
        org.c.g.a.b_2 horizontal = new org.c.g.a.b_2(1, 0, planeSize.c);
        org.c.g.a.b_2 vertical = new org.c.g.a.b_2(planeSize.a, 0, 1);

        org.c.d_2 minXLine = MeshFactory.createObject(MeshFactory.ShapeType.PLANE, horizontal, lineColor);
        minXLine.f(true);
        // X lines get (1 − a)/2 and (a − 1)/2 through f, so a width of 50 gives −24.5 and 24.5;
        // the Z lines below get −(c + 1)/2 and (c + 1)/2 through e, so c = 30 gives −15.5 and
        // 15.5.
        minXLine.f((1 - planeSize.a) / 2);
        group.f(minXLine);

        org.c.d_2 minZLine = MeshFactory.createObject(MeshFactory.ShapeType.PLANE, vertical, lineColor);
        minZLine.e(((-planeSize.c) - 1) / 2);
        minZLine.f(true);
        group.f(minZLine);

        org.c.d_2 maxXLine = MeshFactory.createObject(MeshFactory.ShapeType.PLANE, horizontal, lineColor);
        maxXLine.f((planeSize.a - 1) / 2);
        maxXLine.f(true);
        group.f(maxXLine);

        org.c.d_2 maxZLine = MeshFactory.createObject(MeshFactory.ShapeType.PLANE, vertical, lineColor);
        maxZLine.e((planeSize.c + 1) / 2);
        maxZLine.f(true);
        group.f(maxZLine);

        // The path is built only for the horizontal types, so a wall gets none even when
        // renderPath is true.
        if (renderPath) {
            if (type == Space.ProdType.FLOOR || type == Space.ProdType.CEILING || type == Space.ProdType.TABLE_TOP || type == Space.ProdType.PILLOW) {
                Stack<org.c.g.a.b_2> stack = new Stack<org.c.g.a.b_2>();
                stack.add(new org.c.g.a.b_2(0, 0, 0));
                // With padding 2 the path runs through the origin, (16, 0, −16) and (−16, 0, −16).
                stack.add(new org.c.g.a.b_2(padding * 8, 0, -padding * 8));
                stack.add(new org.c.g.a.b_2(-padding * 8, 0, -padding * 8));
                PathMesh lines = new PathMesh(stack, lineColor);
                // With c = 30 and padding 2 this gives 15 + 15.2 + 1 = 31.2.
                lines.e(planeSize.c / 2 + padding * 7.6 + 1);
                group.f(lines);
            }
        }

        a("placement_marker");
    }

    private void addCenterArrows() {
        centerArrows = GeometryUtils.createTextSprite(R.drawable.place_center_arrows, "place_center_arrows", 32, 32, true,
                org.c.g.a.b_2.a_2.Y);
        centerArrows.f(true);
        group.f(centerArrows);
    }

    public org.c.d_2 getPlane() {
        return plane;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // This applies only when arrows were requested at construction; the old sprite goes to g,
        // and addCenterArrows replaces the field with a new one in the group.
        if (centerArrows != null && getScene().isMaterialRegistered(centerArrows.af()) == false) {
            g(centerArrows);
            addCenterArrows();
        }
    }
}
