/*
 * Base for tools whose model stands on a line between two connector points. attachSpans records
 * the two points. refreshSpans checks whether a stored point reappears in the new pair; if so, it
 * re-poses the model along the stored line from that point, then stores the new pair.
 * WallDragAction picks a scene point, lets the owner adjust it through applyPlacement, and applies
 * the resulting pose. Only the tap and snap handlers are built here; the drag and default handlers
 * are null.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.sketch.item.ConnectorHost;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.utils.geom.Vector3;

public abstract class WallTool extends SketchNode implements ConnectorHost {

    private final Vector3 startPoint2 = new Vector3();
    private final Vector3 endPoint = new Vector3();
    /**
     * Static, so every WallDragAction in every tool picks into this one holder. Its sceneObject is
     * read straight after the pick, within the same call.
     */
    private final static SceneObjectHolder sharedHelper = new SceneObjectHolder();

    @Override
    protected ArrayStateHandler createTapHandler() {
        return createPressHandler();
    }

    @Override
    protected TargetedHandler createSnapHandler() {
        return createMoveHandler();
    }

    @Override
    protected PointerHandler createRotateHandler() {
        return createDefaultHandler();
    }

    public WallTool(Shape3dItem sketch, ArSceneRenderer renderer) {
        super(sketch, renderer);
    }

    @Override
    public Space.ProdType getProductType() {
        return Space.ProdType.WALL;
    }

    protected HitTestHandler createPressHandler() {
        return new HitTestHandler(this);
    }

    protected ScaledDragHandler createMoveHandler() {
        return new WallDragAction(this);
    }

    @Override
    protected PlacementHandler createDragHandler() {
        return null;
    }

    protected DefaultDragHandler createDefaultHandler() {
        return null;
    }

    @Override
    public void attachSpans(Vector3 point1, Vector3 point2) {
        startPoint2.set(point1);
        endPoint.set(point2);
    }

    @Override
    public void refreshSpans(Vector3 point1, Vector3 point2) {
        // The stored pair is used before it is overwritten below. If neither stored point appears
        // in the new pair, the model is not moved and only the new pair is recorded.
        if (startPoint2.equals(point1) == false && startPoint2.equals(point2) == false) {
            if (endPoint.equals(point1) || endPoint.equals(point2)) {
                rotateToward(endPoint, startPoint2);
            }
        } else {
            // startPoint2 matches one of the new points, so it serves as the anchor.
            rotateToward(startPoint2, endPoint);
        }
        startPoint2.set(point1);
        endPoint.set(point2);
    }

    private final RenderTransform pathHelper = new RenderTransform();

    // Moves the node onto the line through a and b, keeping its horizontal distance to a, and aligns it with that line.
    private void rotateToward(Vector3 a, Vector3 b) {
        org.c.g.a.b_2 outline = obtainVector();
        // getOutline supplies the scale on every call, because releaseTransform resets it to 1 at
        // the end.
        GeometryUtils.copyVector3ToMatrix(getOutline(), outline);
        pathHelper.setScale(outline);
        org.c.g.a.b_2 startPoint = obtainVector();
        GeometryUtils.copyVector3ToMatrix(a, startPoint);
        org.c.g.a.b_2 endPoint = obtainVector();
        GeometryUtils.copyVector3ToMatrix(b, endPoint);
        org.c.g.a.b_2 pathPoint = obtainVector().a(getPosition());
        pathPoint.b = a.y;
        double dx = a.x - pathPoint.a;
        double dz = a.z - pathPoint.c;
        // Only a's x and z are compared, against pathPoint's a and c fields. For example, a at (0,
        // y, 0) and the model at (3, y, 4) give 5, the distance kept along the line.
        double lineLen = Math.sqrt(dx * dx + dz * dz);
        pathPoint.a(endPoint).c(startPoint).a();
        pathPoint.a(lineLen).b(startPoint);
        // The height argument keeps the model's current getPosition().b instead of a.y.
        pathHelper.setPosition(pathPoint.a, getPosition().b, pathPoint.c);
        org.c.g.e_2 q = pathHelper.getRotation();
        GeometryUtils.setupBeam(startPoint, endPoint, q);
        pathHelper.setRotation(q);
        getModel().applyPose(pathHelper);
        releaseVector(pathPoint);
        releaseVector(startPoint);
        releaseVector(endPoint);
        releaseVector(outline);
        // pathHelper is a field, so it is reset after applyPose to be ready for the next call.
        releaseTransform(pathHelper);
    }

    /**
     * Puts a scratch transform back to the identity for its next use.
     */
    private static void releaseTransform(RenderTransform transform) {
        transform.setPosition(0, 0, 0);
        transform.setRotation(new org.c.g.e_2());
        transform.setScale(new org.c.g.a.b_2(1, 1, 1));
    }

    public static class WallDragAction extends ScaledDragHandler {

        protected WallDragAction(PlacementTool owner) {
            super(owner);
        }

        private RenderTransform lineHelper = new RenderTransform();

        @Override
        protected void a() {
            super.a();
            // super.a() runs first. The pick uses getOffset's coordinates.
            if (getOwner().scene.pickObjectInfo(getOffset().x, getOffset().y, lineHelper, sharedHelper)) {
                org.c.g.a.b_2 target = lineHelper.getPosition();
                // The scale is copied from the primary node's N() before the pose is applied.
                lineHelper.setScale(getOwner().getModel().getPrimaryNode().N());
                // target is passed as both input and output, so the owner's layout, such as
                // LengthTool.layoutDimension, writes its adjustment into target before applyPose
                // runs.
                getOwner().applyPlacement(sharedHelper.sceneObject, target, null, target);
                getOwner().getModel().applyPose(lineHelper);
            }
        }
    }
}
