/*
 * A scene node base that keeps two locked lists of extra nodes, children and overlays, and
 * registers them with an ArSceneRenderer whether they are added before or after the scene is set.
 * Helpers place the node from a RenderTransform or a Transform, sending scale only to
 * getPrimaryNode, and test its projected rectangle against the viewport. It also computes an
 * eight-corner Frustum, cached until cleared, from the vertex buffers of the node and all its
 * descendants. Listeners pushed onto pendingSketches are notified on the next y() call, after the
 * cached world position is refreshed.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.RenderTransform;
import com.elvozo.rajawalihelper.frustum.Frustum;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

import org.c.d_2;
import org.c.g.a.b_2;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class BaseNode extends d_2 {

    protected float elevation;

    private final Rect2 screenRect = new Rect2();
    private final List<BaseNode> children = new ArrayList<>();
    private final List<BaseNode> overlays = new ArrayList<>();
    /**
     * Filled by subclasses such as AnchorNode.setSketch and drained in y().
     */
    protected final Stack<SketchStateListener> pendingSketches = new Stack<>();

    /**
     * Scratch objects reused by isBeyondAngle so that a call allocates nothing; their contents
     * only mean something during that call.
     */
    private final b_2 tmpVectorA = new b_2();
    private final b_2 tmpVectorB = new b_2();
    private final b_2 unitScale = new b_2(1, 1, 1);
    private final b_2 localOffset = new b_2();
    /**
     * Cached copy of H(), I() and J(), refreshed only by updateWorldPosition, which y() and
     * setWorldPosition call; getWorldPosition() returns this object itself, not a copy.
     */
    private final b_2 worldPosition = new b_2();
    private Frustum boundingBox;
    private ArSceneRenderer scene;
    private boolean selected = false;

    public BaseNode() {
        super();
    }

    public BaseNode(String objectName) {
        super(objectName);
    }

    public b_2 getLocalOffset() {
        return localOffset;
    }

    public void updateLocalOffset() {
        localOffset.a(N());
    }

    public b_2 getWorldPosition() {
        return worldPosition;
    }

    public void updateWorldPosition() {
        worldPosition.a = this.H();
        worldPosition.b = this.I();
        worldPosition.c = this.J();
    }

    /**
     * Applies the given render transform to this node.
     */
    public void applyPose(RenderTransform renderTransform) {
        // Position is applied before rotation; applyPoseInverse applies the same two in the
        // opposite order and leaves scale alone.
        c(renderTransform.getPosition());
        b(renderTransform.getRotation());

        // NOTE: scale should be set for the primary node only!
        BaseNode primary = getPrimaryNode();
        if (primary != null) {
            primary.f(renderTransform.getScale());
        }
    }

    public void applyPlacement(Transform transform) {
        Vector3 position = transform.getTranslation();
        a(position.x, position.y, position.z);

        Vector3 scale = transform.getScale();
        BaseNode primary = getPrimaryNode();
        if (primary != null) {
            primary.c(scale.x, scale.y, scale.z);
        }

        // The object returned by K() is overwritten in place with the Transform's rotation and
        // then passed to b.
        org.c.g.e_2 rotation = K();

        GeometryUtils.copyVector4(transform.getRotation(), rotation);
        b(rotation);
    }

    public boolean isBeyondAngle(ArSceneRenderer renderer) {
        org.c.c.a_2 camera = renderer.R();
        GeometryUtils.getWorldPositionOf((org.c.a_2) camera, tmpVectorA);

        // tmpVectorB is built from this node's D() through a and then c with the camera's D(); its
        // angle to the camera's world position, in degrees, is compared with camera.f().
        tmpVectorB.a(D()).c(camera.D());

        double angle = Math.toDegrees(GeometryUtils.angleBetween(tmpVectorA, tmpVectorB));

        // The comparison is strict, so an angle exactly equal to camera.f() gives false.
        return angle > camera.f();
    }

    /**
     * Returns true when isBeyondAngle holds, which skips the projection, or when the projected
     * rectangle lies wholly past one edge. In a 1080-wide viewport, corners at x = 1100 and 1200
     * give true, while x = -50 and 30 straddle the left edge and do not.
     */
    public boolean isOnScreen(ArSceneRenderer renderer) {
        // First check camera angular difference
        if (isBeyondAngle(renderer)) return true;

        Rect2 frustumRectangle = projectToScreen(renderer);

        PointF2 upLeft = frustumRectangle.getUpperLeft();
        PointF2 bottomRight = frustumRectangle.getLowerRight();

        boolean offScreen;

        int width = renderer.getViewportWidth();
        int height = renderer.getViewportHeight();

        offScreen = (upLeft.x < 0 && bottomRight.x < 0);
        offScreen = offScreen || (upLeft.x > width && bottomRight.x > width);
        offScreen = offScreen || (upLeft.y < 0 && bottomRight.y < 0);
        offScreen = offScreen || (upLeft.y > height && bottomRight.y > height);

        return offScreen;
    }

    public Rect2 projectToScreen(ArSceneRenderer renderer) {
        // Fills and returns the single screenRect field, so a later call overwrites a rectangle an
        // earlier caller still holds.
        GeometryUtils.computeScreenBounds(renderer.R(), renderer.getViewportWidth(), renderer.getViewportHeight(), this, screenRect);

        return screenRect;
    }

    public boolean intersects(Transform outParams) {
        return GeometryUtils.fillWorldParams(this, outParams);
    }

    public Transform getBounds() {
        return GeometryUtils.getWorldParams(this);
    }

    protected void clearBoundingBox() {
        boundingBox = null;
    }

    public Frustum getBoundingBox() {
        // Computed once and reused. Moving or reshaping the node does not refresh it; only
        // clearBoundingBox forces a new computation on the next call.
        if (boundingBox == null) {
            boundingBox = computeBoundingBox(this);
        }

        return boundingBox;
    }

    public static Frustum computeBoundingBox(BaseNode model) {
        org.c.g.c_2 transform = new org.c.g.c_2();

        // min starts at the largest double and max at the most negative one, so the first vertex
        // read sets both. If no buffer in the tree holds a vertex, the corners keep these
        // extremes.
        b_2 min = new b_2(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        b_2 max = new b_2(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);

        expandBounds(model, transform, min, max);

        b_2[] coordinates = new b_2[8];

        for (int index = 0; index < 8; ++index) {
            coordinates[index] = new b_2();
        }

        fillCorners(coordinates, min, max);

        return new Frustum(coordinates);
    }

    public static void expandBounds(d_2 object, org.c.g.c_2 transform, b_2 min, b_2 max) {
        // A null buffer skips this object's own vertices, but its children are still visited.
        FloatBuffer vertBuffer = object.ae().e();

        if (vertBuffer != null) {
            expandBoundsFromBuffer(vertBuffer, transform, min, max);
        }

        // If this object had child objects we have to evaluate them recursively
        for (int i = 0; i < object.ad(); i++) {
            d_2 child = object.c(i);
            // Each child's transform is built from its own D(), N() and K(), then c is applied
            // with the transform passed down from its parent, so every level depends on all of its
            // ancestors.
            org.c.g.c_2 tmp = new org.c.g.c_2().a(child.D(), child.N(), child.K());

            tmp.c(transform);

            expandBounds(child, tmp, min, max);
        }
    }

    /**
     * points needs at least eight non-null entries. Indices 0 to 3 take max.b and 4 to 7 take
     * min.b, and each group runs through the a/c pairs (max,max), (max,min), (min,min), (min,max),
     * so entries i and i+4 differ only in b.
     */
    public static void fillCorners(b_2[] points, b_2 min, b_2 max) {
        points[0].a(max.a, max.b, max.c);
        points[1].a(max.a, max.b, min.c);
        points[2].a(min.a, max.b, min.c);
        points[3].a(min.a, max.b, max.c);
        points[4].a(max.a, min.b, max.c);
        points[5].a(max.a, min.b, min.c);
        points[6].a(min.a, min.b, min.c);
        points[7].a(min.a, min.b, max.c);
    }

    private static void expandBoundsFromBuffer(FloatBuffer buffer, org.c.g.c_2 transform, b_2 min, b_2 max) {
        // The buffer is rewound so reading starts at index 0, whatever earlier reads left. The
        // cast binds the call to Buffer.rewind, so code built on a newer JDK still runs where
        // FloatBuffer lacks its own rewind returning FloatBuffer.
        if (buffer == null) return;

        ((Buffer) buffer).rewind();

        b_2 temp = new b_2();

        // Only whole triples are read: 10 floats give 3 vertices and the last float is ignored.
        // The buffer's position is left at its end.
        while (buffer.remaining() >= 3) {
            temp.a = buffer.get();
            temp.b = buffer.get();
            temp.c = buffer.get();

            // Each vertex goes through a(transform) before the comparisons, so min and max hold
            // transformed values, not raw buffer values.
            temp.a(transform);

            if (temp.a < min.a) min.a = temp.a;
            if (temp.b < min.b) min.b = temp.b;
            if (temp.c < min.c) min.c = temp.c;

            if (temp.a > max.a) max.a = temp.a;
            if (temp.b > max.b) max.b = temp.b;
            if (temp.c > max.c) max.c = temp.c;
        }
    }

    public ArSceneRenderer getScene() {
        return scene;
    }

    public void setScene(ArSceneRenderer scene) {
        // Passing null only clears the field, and nodes handed to the earlier scene stay there.
        // Setting the same scene again adds every child and overlay to it once more.
        this.scene = scene;

        // Add children and overlays to the scene.
        if (scene != null) {
            // The lists are locked while iterated because addChild, addOverlay and removeChild
            // change them under the same locks.
            synchronized (children) {
                for (BaseNode sketchComponent : children) {
                    scene.addOverlayObject(sketchComponent);
                }
            }

            synchronized (overlays) {
                for (BaseNode sketchOverlay : overlays) {
                    scene.addOverlayObject(sketchOverlay);
                }
            }
        }
    }

    public void applyPoseInverse(RenderTransform renderTransform) {
        b(renderTransform.getRotation());
        c(renderTransform.getPosition());
    }

    public void applyMatrixTo(org.c.g.c_2 matrix) {
        matrix.a(C());
    }

    public void applyLocalOffset(b_2 pt) {
        pt.a(l);

        if (B != null) {
            pt.a(B);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void addChild(BaseNode component) {
        synchronized (children) {
            // Duplicates are not checked, so adding the same node twice lists it twice and
            // registers it with the scene twice.
            children.add(component);
        }

        // The field is read once into a local so the null check and the call use the same object
        // even if setScene runs meanwhile.
        ArSceneRenderer scene = this.scene;
        if (scene != null) {
            scene.addOverlayObject(component);
        }
    }

    public void addOverlay(BaseNode overlay) {
        synchronized (overlays) {
            overlays.add(overlay);
        }

        ArSceneRenderer scene = this.scene;
        if (scene != null) {
            scene.addOverlayObject(overlay);
        }
    }

    public int getTotalChildCount() {
        // Both sizes are read without taking either list's lock.
        return children.size() + overlays.size();
    }

    public boolean hasChild(d_2 model) {
        if (model == null) {
            return false;
        }

        synchronized (children) {
            for (BaseNode component : children) {
                // Matches by identity, not equals.
                if (component == model) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean hasOverlay(d_2 model) {
        if (model == null) {
            return false;
        }

        synchronized (overlays) {
            for (BaseNode overlay : overlays) {
                if (overlay == model) {
                    return true;
                }
            }

            return false;
        }
    }

    public void removeChildrenFromScene() {
        // Expects a scene to be set, since scene is called without a null check. Entries stay in
        // both lists, so a later setScene registers them again.
        synchronized (children) {
            for (BaseNode sketchComponent : children) {
                scene.removeFromOverlay(sketchComponent);
            }
        }

        synchronized (overlays) {
            for (BaseNode overlay : overlays) {
                scene.removeFromOverlay(overlay);
            }
        }
    }

    @Override
    protected void y() {
        // super runs first and the world position is refreshed for this frame; then every queued
        // listener is notified with true, last pushed first, and the stack ends up empty.
        super.y();
        updateWorldPosition();

        while (!pendingSketches.isEmpty()) {
            pendingSketches.pop().onStateChanged(true);
        }
    }

    /**
     * Null unless overridden, as in BoundsNode and MeasureTool, so callers must handle null.
     */
    public List<b_2> getPoints() {
        return null;
    }

    /**
     * Subclasses can return another node so that applyPose and applyPlacement send scale to it;
     * MeasureTool returns its background box.
     */
    public BaseNode getPrimaryNode() {
        return this;
    }

    public void onChildAdded(BaseNode model, Space.ProdType type) {
        // By default does nothing
    }

    public void setHighlighted(boolean isHilited) {
        // By default does nothing
    }

    public void onAttach(){

    }
    public void onPrepare(){

    }
    public void onAddedToScene(ArSceneRenderer scene) {

    }

    public void onRemovedFromScene(ArSceneRenderer scene) {

    }

    /**
     * Moves this node so that its world position becomes the given point.
     */
    public void setWorldPosition(b_2 world) {
        setWorldPosition(world.a, world.b, world.c);
    }

    public void setWorldPosition(double x, double y, double z) {
        // When ac() is non-null, the point is first passed through a with ac().C().b(); otherwise
        // the values are used as given. The cached world position is refreshed right after c.
        b_2 local = new b_2(x, y, z);
        if (ac() != null) {
            local.a(ac().C().b());
        }
        c(local);
        updateWorldPosition();
    }

    public void getWorldPosition(b_2 out) {
        // Fills out from ak(), independently of the cached worldPosition, which may be older.
        out.a(ak());
    }

    /**
     * Turns the node to the given angle, in degrees, about one axis.
     */
    public void setAxisRotation(b_2.a_2 axis, double degrees) {
        a(new org.c.g.e_2().a(axis, degrees));
    }

    public void translateAxis(b_2.a_2 axis, double amount) {
        // Any axis other than X and Y, Z included, goes to e with G().
        switch (axis) {
            case X:
                f(E() + amount);
                break;
            case Y:
                g(F() + amount);
                break;
            default:
                e(G() + amount);
                break;
        }
    }

    /**
     * The node's world rotation and scale without its translation.
     */
    public void fillRay(org.c.g.c_2 out) {
        out.a(C());
        out.c(out.e().b());
    }

    /**
     * True while an animation of the scene moves this node.
     */
    public boolean isAnimating() {
        if (scene == null) {
            return false;
        }
        // An animation counts only if m() is true, it is an org.c.a.b_2, and its j() is this very
        // node.
        for (org.c.a.a_2 animation : scene.S().getAnimations()) {
            if (animation.m() && animation instanceof org.c.a.b_2 && ((org.c.a.b_2) animation).j() == this) {
                return true;
            }
        }
        return false;
    }

    /**
     * True once the node belongs to a scene.
     */
    public boolean isPlaced() {
        return scene != null;
    }

    public void removeChild(BaseNode component) {
        synchronized (children) {
            // Removes the first equal entry. If the node was not listed, the list is unchanged,
            // but removeFromOverlay is still called when a scene is set.
            children.remove(component);
        }
        ArSceneRenderer scene = this.scene;
        if (scene != null) {
            scene.removeFromOverlay(component);
        }
    }

    public void setScale(double scale) {
        c(scale, scale, scale);
    }

    /**
     * Called when the node is taken out of the scene.
     */
    public void onDetach() {
    }
}
