/*
 * Tests a ray against the six faces of an object's box and keeps the hit with the smallest b_2.f
 * value measured from the near point. BaseNode objects use their bounding box corners transformed
 * with C(), and other objects go through BoxCornerUtils. Both paths refill the same reusable
 * frustumFaces array.
 */
package com.elvozo.rajawalihelper.picking2;

import com.elvozo.rajawalihelper.frustum.Frustum;
import com.elvozo.rajawalihelper.frustum.FrustumFace;
import com.elvozo.rajawalihelper.geometry.BoxCornerUtils;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.overlay.BaseNode;

/**
 * Uses frustum faces to detect picking.
 */
public class FrustumPicker extends ScreenPicker {
    private final org.c.g.a.b_2 hitPoint = new org.c.g.a.b_2();
    private final FrustumFace[] frustumFaces = new FrustumFace[] {new FrustumFace(), new FrustumFace(), new FrustumFace(),
            new FrustumFace(), new FrustumFace(), new FrustumFace()};


    @Override
    boolean testFace(org.c.g.a.b_2 nearPoint, org.c.g.a.b_2 farPoint, org.c.d_2 object, org.c.g.a.b_2 pickedPoint) {
        if (object instanceof BaseNode) {
            org.c.g.a.b_2[] corners = ((BaseNode) object).getBoundingBox().getTransformedCorners(object.C());
            Frustum.buildFaces(corners, frustumFaces);
        } else {
            BoxCornerUtils.assignTiles(GeometryUtils.getBoundingBoxCorners(object), frustumFaces);
        }
        boolean picked = false;
        // Every face is tested with no early exit. If hits give f values of 5 and then 2,
        // pickedPoint ends as the second hit. With no hit, pickedPoint is left unchanged and false
        // is returned.
        for (FrustumFace frustumFace : frustumFaces) {
            if (GeometryUtils.intersectsFace(nearPoint, farPoint, frustumFace, hitPoint)) {
                if (!picked) {
                    picked = true;
                    pickedPoint.a(hitPoint);
                } else if (org.c.g.a.b_2.f(nearPoint, hitPoint) < org.c.g.a.b_2.f(nearPoint, pickedPoint)) {
                    pickedPoint.a(hitPoint);
                }
            }
        }
        return picked;
    }
}
