/*
 * Creates up to three dimension labels for a product box and re-poses them on every draw from the
 * room frustum faces nearest the camera. A label exists only for a dimension above 10. The height
 * label uses style 1 when depth also exceeds 10, and style 0 for a wall with shallow depth. Each
 * draw places the labels first and then calls the base class, so the poses follow the current
 * camera. Product type, and whether depth and height both exceed 10, decide which faces and edges
 * anchor each label.
 */
package com.elvozo.rajawalihelper.overlay;

import android.graphics.Bitmap;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.frustum.Frustum;
import com.elvozo.rajawalihelper.frustum.FrustumEdge;
import com.elvozo.rajawalihelper.frustum.FrustumFace;

public class ProductLabels extends BaseNode {

    private Frustum room;
    private BitmapPlane labelA;
    private BitmapPlane labelC;
    private BitmapPlane labelB;
    private Space.ProdType prodType;
    private final org.c.g.a.b_2 size;
    private final double scale = 2;

    public ProductLabels(Frustum room, String widthString, String heightString, String depthString, Space.ProdType prodType, org.c.g.a.b_2 size) {
        this.room = room;
        this.prodType = prodType;
        this.size = size;

        // The first component pairs with widthString, the third with depthString and the second
        // with heightString.
        if (size.a > 10) {
            labelA = createLabel(widthString, 0);
        }

        if (size.c > 10) {
            labelC = createLabel(depthString, 0);
        }

        // With height above 10 but depth at most 10, only a wall gets a height label.
        if (size.b > 10) {
            if (size.c > 10) {
                labelB = createLabel(heightString, 1);
            } else {
                if (prodType == Space.ProdType.WALL)
                    labelB = createLabel(heightString, 0);
            }
        }
    }

    private BitmapPlane createLabel(String title, int style) {
        Bitmap bitmap = MeasureLabelRenderer.renderLabel(title, style);

        // The label keeps the bitmap's aspect ratio. Height in dp is 5 for style 0 and 12 for
        // style 1 in debug builds, otherwise 3 and 6. A 200×50 bitmap gives a = 4, so a 9 px
        // height yields a width of 36.
        float a = bitmap.getWidth() / (float) bitmap.getHeight();
        int h = style == 0 ? 5 : 12;
        if (BaseElvozoApplication.getInstance2().isDebugBuild() == false)
            h = style == 0 ? 3 : 6;
        h = ViewUtils.dpToPx(h);
        final int w = (int) (a * h);

        BitmapPlane plane = new BitmapPlane(bitmap, w, h);
        f(plane);

        return plane;
    }

    @Override
    public void a(final org.c.c.a_2 camera, final org.c.g.c_2 projM, final org.c.g.c_2 viewM, final org.c.g.c_2 vpM,
                  final org.c.g.c_2 worldM, final org.c.f.b_2 vp) {
        // worldM is passed on as the matrix used to choose the near and far faces.
        placeLabels(camera.D(), worldM);
        super.a(camera, projM, viewM, vpM, worldM, vp);
    }

    private void placeLabels(org.c.g.a.b_2 camera, org.c.g.c_2 vpMatrix) {
        FrustumFace near = room.nearestFaceFront(camera, vpMatrix);
        FrustumFace far = room.nearestFaceBack(camera, vpMatrix);
        // The edge shared by the near and far faces anchors the height label in the ceiling branch
        // and the final branch.
        FrustumEdge parallelEdge = Frustum.sharedEdge(near, far);

        // Ceiling labels hang below their anchors through the negative half height. Width sits on
        // the near face's AB edge with e(−2), depth on the far face's with e(2), and height on the
        // shared edge's start plane, turned −45 about Y.
        if (prodType == Space.ProdType.CEILING) {
            if (labelA != null) {
                labelA.applyPoseInverse(near.getEdgeAB().getDirectionPlane());
                labelA.g(-labelA.getHeight() / 2);
                labelA.e(-2);
            }
            if (labelC != null) {
                labelC.applyPoseInverse(far.getEdgeAB().getDirectionPlane());
                labelC.g(-labelC.getHeight() / 2);
                labelC.e(2);
            }
            if (labelB != null) {
                labelB.applyPoseInverse(parallelEdge.getStartPlane());
                labelB.g(-labelB.getHeight() / 2);
                labelB.a(org.c.g.a.b_2.a_2.Y, -45);
                // A side value of −4 or 4 is set only when the shared edge is the near or far
                // face's BC edge; otherwise only the −45 turn applies.
                if (parallelEdge.equals(near.getEdgeBC())) {
                    labelB.f(-4);
                } else if (parallelEdge.equals(far.getEdgeBC())) {
                    labelB.f(4);
                }
            }
        } else if (prodType != Space.ProdType.FLOOR && prodType != Space.ProdType.TABLE_TOP && prodType != Space.ProdType.PILLOW
                && !(size.c > 10 && size.b > 10)) {
            if (labelA != null) {
                labelA.applyPoseInverse(room.getLeftFace().getEdgeDC().getDirectionPlane());
                labelA.g(-labelA.getHeight() / 2);
            }

            if (labelB != null) {
                // Faces are compared by reference. A far face on top puts the height label on edge
                // AD with a 90 turn about Z; otherwise it goes on edge BC with −90.
                if (far == room.getTopFace()) {
                    labelB.applyPoseInverse(room.getLeftFace().getEdgeAD().getDirectionPlane());
                    labelB.f(-labelB.getHeight() / 2);
                    labelB.a(org.c.g.a.b_2.a_2.Z, 90);
                } else {
                    labelB.applyPoseInverse(room.getLeftFace().getEdgeBC().getDirectionPlane());
                    labelB.f(labelB.getHeight() / 2);
                    labelB.a(org.c.g.a.b_2.a_2.Z, -90);
                }
            }

            // Seen from the back face, both labels are turned 180 about Y.
            if (near == room.getBackFace()) {
                if (labelA != null)
                    labelA.a(org.c.g.a.b_2.a_2.Y, 180);
                if (labelB != null)
                    labelB.a(org.c.g.a.b_2.a_2.Y, 180);
            }
        } else {
            // Floor-like types, and products with depth and height both above 10, mirror the
            // ceiling case but use DC edges, positive half heights and the shared edge's end
            // plane.
            if (labelA != null) {
                labelA.applyPoseInverse(near.getEdgeDC().getDirectionPlane());
                labelA.g(labelA.getHeight() / 2);
                labelA.e(-2);
            }
            if (labelC != null) {
                labelC.applyPoseInverse(far.getEdgeDC().getDirectionPlane());
                labelC.g(labelC.getHeight() / 2);
                labelC.e(2);
            }
            if (labelB != null) {
                labelB.applyPoseInverse(parallelEdge.getEndPlane());
                labelB.g(labelB.getHeight() / 2);
                labelB.a(org.c.g.a.b_2.a_2.Y, -45);
                if (parallelEdge.equals(near.getEdgeBC())) {
                    labelB.f(-4);
                } else if (parallelEdge.equals(far.getEdgeBC())) {
                    labelB.f(4);
                }
            }
        }
    }
}
