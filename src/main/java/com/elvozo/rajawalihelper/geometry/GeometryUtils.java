/*
 * Static helpers for a 3D scene graph built on the org.c classes. They project points and bounding
 * corners to screen coordinates, combine orientations along a node's ancestor chain, and convert
 * between node state, Transform objects and 16-element matrices. They also build textured sprites
 * and wall planes, test points against polygons, and decide whether materials and textures can be
 * released. Scratch vectors, quaternions, matrices and nodes are borrowed from the static pools
 * below, and projection output passes through one static array, so this state is shared by every
 * caller. Scene queries recurse over children through ad() and c(i), and over parent chains
 * through ac().
 */
package com.elvozo.rajawalihelper.geometry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.MeasureSegment;
import com.elvozo.rajawalihelper.frustum.FrustumFace;
import com.elvozo.rajawalihelper.pool.HandlePositionPool;
import com.elvozo.rajawalihelper.pool.MatrixPool;
import com.elvozo.rajawalihelper.pool.Object3DPool;
import com.elvozo.rajawalihelper.pool.StackPool;
import com.elvozo.rajawalihelper.pool.TreeMapPool;
import com.elvozo.rajawalihelper.pool.VectorPool;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.rajawalihelper.overlay.DoubleArrow;
import com.elvozo.rajawalihelper.overlay.SpaceGapLayout;
import com.elvozo.rajawalihelper.geometry.box.BoxFace;
import com.elvozo.rajawalihelper.tracking.ar.ArSessionManager;
import com.elvozo.rajawalihelper.tracking.base.PlaneTracker;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.sketch.polygon.AreaAccumulator;
import com.elvozo.sketch.polygon.PolygonMath;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Callback;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.FrameSpecFactory;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Quaternion;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size3d;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.c.f.d.n;
import org.c.f.d.o;

public class GeometryUtils {

    /**
     * A resource id of 0 returns color 0 at once, without touching the application context, so
     * callers can pass 0 to mean no color.
     */
    public static int getThemeColor(int resId) {
        if (resId == 0){
            return 0;
        }
        return ContextCompat.getColor(ElvozoApplication.getElvozoApplication().getAppContext(), resId);
    }
    /**
     * Scratch-object pools shared by every static method here. A method borrows with obtain and
     * hands back with release once done, so a pooled object must not be kept or handed to a caller
     * after its release.
     */
    private final static FrameSpecFactory vectorPool = new FrameSpecFactory();
    private final static HandlePositionPool matrixPool = new HandlePositionPool();
    private final static VectorPool vector4Pool = new VectorPool();
    private final static Object3DPool transformPool = new Object3DPool();
    private final static StackPool<org.c.d_2> stackPool = new StackPool<>();
    private final static MatrixPool matrix4Pool = new MatrixPool();
    private final static TreeMapPool<Double, BoxFace> scaleCache = new TreeMapPool<Double, BoxFace>();
    private static int counter = 0;
    /**
     * Builds eight new corner objects from the min and max values read from node.W(). Indices 0–3
     * take min.b and 4–7 take max.b. Within each group the a/c pairs run (min,min), (min,max),
     * (max,max), (max,min), so corner i and corner i+4 differ only in b.
     */
    public static org.c.g.a.b_2[] getBoundingBoxCorners(org.c.d_2 node) {
        org.c.g.a.b_2[] corners = new org.c.g.a.b_2[8];
        for (int i = 0; i < corners.length; i++)
            corners[i] = new org.c.g.a.b_2();

        org.c.b.a_2 boundingBox = node.W();
        org.c.g.a.b_2 min = boundingBox.e();
        org.c.g.a.b_2 max = boundingBox.f();

        corners[0].a(min.a, min.b, min.c);
        corners[1].a(min.a, min.b, max.c);
        corners[2].a(max.a, min.b, max.c);
        corners[3].a(max.a, min.b, min.c);
        corners[4].a(min.a, max.b, min.c);
        corners[5].a(min.a, max.b, max.c);
        corners[6].a(max.a, max.b, max.c);
        corners[7].a(max.a, max.b, min.c);

        return corners;
    }

    /**
     * Returns a new vector filled by copyNodePosition, so the caller owns it and later calls do
     * not change it.
     */
    public static org.c.g.a.b_2 getBoundingBox(org.c.d_2 node) {
        org.c.g.a.b_2 ret = new org.c.g.a.b_2();
        copyNodePosition(node, ret);
        return ret;
    }

    /**
     * Chains three calls on out in order: a with boundingBox.d(), then c with boundingBox.c(),
     * then d with node.N(). Each step works on the result of the one before, so the order matters.
     */
    public static void copyNodePosition(org.c.d_2 node, org.c.g.a.b_2 out) {
        org.c.b.a_2 boundingBox = node.W();
        out.a(boundingBox.d()).c(boundingBox.c()).d(node.N());
    }

    /**
     * Compares the raw a, b and c fields, so (-5, 2, 1) gives 2; signs are not removed here.
     */
    public static double getMaxComponent(org.c.g.a.b_2 vector) {
        return Math.max(Math.max(vector.a, vector.b), vector.c);
    }

    /**
     * Borrows a matrix and loads it from source, then from camera.a(), in that order. It then
     * projects the origin through it. The projected x and y land in the shared tempResult array
     * and are copied out before the matrix goes back to the pool.
     */
    public static void projectToScreen(org.c.c.a_2 camera, org.c.g.a.b_2 source, int[] viewport, PointF2 result) {
        org.c.g.c_2 m = matrix4Pool.obtain();
        m.d(source);
        m.c(camera.a());

        org.c.m.c_2.a(0.0, 0.0, 0.0, m.h(), 0, camera.c().h(), 0, viewport, 0, tempResult, 0);
        // screen Y grows downwards, so flip it against the viewport height
        result.set((float) tempResult[0], (float) (viewport[3] - tempResult[1]));
        matrix4Pool.release(m);
    }

    /**
     * Same projection as projectToScreen, but the caller supplies the model matrix and source
     * coordinates directly, so no pooled matrix is needed. With a viewport height of 1080 and a
     * projected y of 300, the result y is 780.
     */
    public static void projectToScreenWithMatrix(org.c.c.a_2 camera, double[] model, org.c.g.a.b_2 source,
                                                 int[] viewport, PointF2 result) {
        org.c.m.c_2.a(source.a, source.b, source.c, model, 0, camera.c().h(), 0, viewport, 0, tempResult, 0);
        result.set((float) tempResult[0], (float) (viewport[3] - tempResult[1]));
    }

    public static int[] makeIntArray4(int x, int y, int z, int w) {
        return new int[] { x, y, z, w };
    }

    /**
     * Output buffer shared by every projection call. Each call overwrites it, so its values are
     * only valid until the next projection.
     */
    private static double tempResult[] = new double[4];

    public static double getDepthOf(org.c.c.a_2 camera, org.c.g.a.b_2 source) {
        return org.c.g.a.b_2.f(camera.D(), source);
    }

    /**
     * Uses a pooled node as a scratch target: alignToCamera gives it the source's position and
     * orientation with angle 1.0. Then out is set from the scratch node's D() and adjusted with
     * c(source.D()), and the node goes back to the pool.
     */
    public static void getWorldPositionOf(org.c.a_2 source, org.c.g.a.b_2 out) {
        org.c.d_2 n = transformPool.obtain();
        alignToCamera(source, n, 1.0f);
        out.a(n.D()).c(source.D());
        transformPool.release(n);
    }

    /**
     * Copies src's position into dest and saves dest's starting orientation. It applies an
     * orientation chosen by src's runtime type: a camera goes through setFromTransform, a plain
     * node through its full ancestor chain, anything else through its own K(). Then it applies
     * e(-angle) and finally the saved orientation with b. The save must happen before dest.a
     * changes dest's state.
     */
    public static void alignToCamera(org.c.a_2 src, org.c.d_2 dest, float angle) {
        dest.c(src.D());
        org.c.g.e_2 startOrientation = vector4Pool.obtain();
        startOrientation.a(dest.K());
        org.c.g.e_2 srcOrientation = vector4Pool.obtain();
        if (src instanceof org.c.c.a_2) {
            setFromTransform((org.c.c.a_2) src, srcOrientation);
        } else if (src instanceof org.c.d_2) {
            computeChainTransform((org.c.d_2) src, srcOrientation);
        } else {
            srcOrientation = src.K();
        }

        dest.a(srcOrientation);
        vector4Pool.release(srcOrientation);
        dest.e(-angle);

        dest.b(startOrientation);
        vector4Pool.release(startOrientation);
    }

    /**
     * Borrows a vector and fills it with getWorldPositionOf(src). It zeroes the b component so the
     * next steps ignore that axis, applies a() and the distance factor, and adds src's position
     * through b. dest is placed there before the vector returns to the pool.
     */
    public static void placeAtDistance(org.c.c.a_2 src, org.c.d_2 dest, double distance) {
        org.c.g.a.b_2 dst = matrixPool.obtain();
        getWorldPositionOf(src, dst);
        dst.b = 0.0;
        dst.a();
        dst.a(distance);
        dst.b(src.D());
        dest.c(dst);

        matrixPool.release(dst);
    }

    /**
     * Writes node.K() into result with a, then applies c() to result in place.
     */
    public static void setFromTransform(org.c.c.a_2 node, org.c.g.e_2 result) {
        result.a(node.K()).c();
    }

    /**
     * Builds a DoubleArrow with 50 and 50 as its two integer segment arguments and gives it a new
     * material. Then it sets the color and the resourceId, in that order.
     */
    public static DoubleArrow createPlaneMesh(float width, float height, float raising, org.c.g.a.b_2 color,
            int resourceId) {
        DoubleArrow mesh0 = new DoubleArrow(width, height, 50, 50, raising);
        mesh0.a(new org.c.f.b_2());
        mesh0.c(color);
        mesh0.a(resourceId);
        return mesh0;
    }

    /**
     * Defaults positioning to org.c.g.a.b_2.a_2.Z.
     */
    public static org.c.i.c_2 createTextSprite(int cachedResourceId, String resourceUri, float width, float height, boolean isResX) {
        return createTextSprite(cachedResourceId, resourceUri, width, height, isResX, org.c.g.a.b_2.a_2.Z);
    }

    /**
     * Looks up the bitmap in the application cache by id and hands it to createBitmapSprite;
     * whatever getBitmap returns on a miss is passed straight through.
     */
    public static org.c.i.c_2 createTextSprite(int cachedResourceId, String resourceUri, float width, float height, boolean isResX, org.c.g.a.b_2.a_2 positioning) {

        Bitmap bi = getBitmapFromCache(cachedResourceId);

        return createBitmapSprite(bi, resourceUri, width, height, isResX, positioning);
    }

    public static org.c.i.c_2 createBitmapSprite(Bitmap image, String textureName, float width, float height, boolean isResX) {
        return createBitmapSprite(image, textureName, width, height, isResX, org.c.g.a.b_2.a_2.Z);
    }

    /**
     * Returns null when createTextureFromBitmap fails, so callers must handle a missing sprite.
     * Otherwise the sprite is built with one segment each way, receives isResX through f and then
     * the material, and has a(true) set.
     */
    public static org.c.i.c_2 createBitmapSprite(Bitmap image, String textureName, float width, float height, boolean isResX, org.c.g.a.b_2.a_2 positioning) {

        final org.c.f.b_2 material = createTextureFromBitmap(image, textureName);
        if (material == null) {
            return null;
        }

        final org.c.i.c_2 sprite = new org.c.i.c_2(width, height, 1, 1, positioning);
        sprite.f(isResX);
        sprite.a(material);

        sprite.a(true);

        return sprite;
    }

    /**
     * Builds the material first, then wraps the bitmap in a texture named textureName. If the
     * texture constructor throws the nested b_2 exception, the stack trace is printed and null is
     * returned, so the material is dropped.
     */
    public static org.c.f.b_2 createTextureFromBitmap(Bitmap image, String textureName) {
        final org.c.f.b_2 material = new org.c.f.b_2();

        material.b(false);
        material.a(0);

        try {
            org.c.f.d.d_2 texture = new n(textureName, image);
            texture.a(false);
            material.a(texture);
            return material;
        } catch (org.c.f.d.d_2.b_2 e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The layout derives its two positions and its gap from the two segments. The wall plane's
     * height comes from ret.getGap(); the height argument only goes to the SpaceGapLayout
     * constructor.
     */
    public static SpaceGapLayout createSpaceGap(MeasureSegment s0, MeasureSegment s1, double height) {
        SpaceGapLayout ret = new SpaceGapLayout(s0, s1, height);
        org.c.g.a.b_2 visualPos = ret.getPositionA();
        org.c.g.a.b_2 endPos = ret.getPositionB();
        attachWallPlane(visualPos, endPos, ret.getGap(), ret);
        return ret;

    }

    /**
     * Places parent at the midpoint and updates its world position before calling d(start), then
     * turns it 90 degrees about Y. It attaches a plane sized org.c.g.a.b_2.f(start, end) by 1.0 by
     * height, shifted with g(height / 2.0). Both borrowed vectors go back to the pool at the end.
     */
    private static void attachWallPlane(org.c.g.a.b_2 start, org.c.g.a.b_2 end, double height, BaseNode parent) {
        // midpoint between start and end
        org.c.g.a.b_2 pos = matrixPool.obtain().a(start).b(end).b(2.0);
        parent.c(pos);
        parent.updateWorldPosition();
        parent.d(start);
        parent.a(org.c.g.a.b_2.a_2.Y, 90.0);

        org.c.g.a.b_2 localSpace = matrixPool.obtain().a(start).c(pos);

        org.c.i.c_2 node = (org.c.i.c_2) MeshFactory.createObject(MeshFactory.ShapeType.PLANE,
                new org.c.g.a.b_2(org.c.g.a.b_2.f(start, end), 1.0, height), 0, org.c.g.a.b_2.a_2.Z);

        node.g(height / 2.0);
        parent.f(node);
        matrixPool.release(localSpace);
        matrixPool.release(pos);

    }

    /**
     * A null out bitmap returns at once. Only CENTER_CROP draws anything; every other scale type
     * leaves out unchanged.
     */
    public static void drawRotatedBitmap(Bitmap bitmap, Bitmap out, BitmapSource.ScaleType scaleType, int orientation) {
        if (out == null) {
            return;
        }
        int degree;
        int height;
        int width;

        // Each orientation code maps to a rotation and to which source side feeds height and which
        // feeds width. Code 1 gives 180 with the sides swapped, 8 gives 270 unswapped, 9 gives 0
        // swapped, and any other value 90 unswapped.
        switch (orientation) {
            case 1:
                degree = 180;
                height = bitmap.getWidth();
                width = bitmap.getHeight();
                break;
            case 8:
                degree = 270;
                height = bitmap.getHeight();
                width = bitmap.getWidth();
                break;
            case 9:
                degree = 0;
                height = bitmap.getWidth();
                width = bitmap.getHeight();
                break;
            default:
                degree = 90;
                height = bitmap.getHeight();
                width = bitmap.getWidth();
                break;
        }

        final int outWidth = out.getWidth();
        final int outHeight = out.getHeight();

        Canvas w = new Canvas(out);

        switch (scaleType) {
            // Takes the larger of the two fit ratios. For example, a 1000x500 bitmap with the
            // default orientation, drawn into a 500x500 output, gives ratioX 1.0 and ratioY 0.5,
            // so ratio is 1.0.
            case CENTER_CROP: {
                double ratioX = ((float) outWidth / (float) height);
                double ratioY = ((float) outHeight / (float) width);
                double ratio = Math.max(ratioX, ratioY);

                // The post-calls apply in call order. First the bitmap is centred in the output,
                // then rotated by -degree about the output centre, then scaled about that centre.
                // The negative x factor in the scale also mirrors the image horizontally.
                final Matrix m = new Matrix();

                m.postTranslate((outWidth - bitmap.getWidth()) / 2, (outHeight - bitmap.getHeight()) / 2);
                m.postRotate(-degree, outWidth / 2, outHeight / 2);
                m.postScale(-(float) ratio, (float) ratio, outWidth / 2, outHeight / 2);

                w.drawBitmap(bitmap, m, null);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Wraps the 16 doubles in a matrix and splits it into translation from e(), a rotation
     * quaternion built from the matrix, and scale from f(). Each double is narrowed to float for
     * the Transform.
     */
    public static Transform extractWorldParams(double[] hKeepObject) {
        org.c.g.c_2 ret = new org.c.g.c_2(hKeepObject);

        Transform transform = new Transform();
        org.c.g.a.b_2 t = ret.e();

        transform.setTranslation((float) t.a, (float) t.b, (float) t.c);
        org.c.g.e_2 r = new org.c.g.e_2().a(ret);

        transform.setRotation((float) r.a, (float) r.b, (float) r.c, (float) r.d);
        org.c.g.a.b_2 s = ret.f();
        transform.setScale((float) s.a, (float) s.b, (float) s.c);
        return transform;
    }

    /**
     * Starts from ret.a(), then applies translation, rotation and scale in that order. The one
     * borrowed vector t holds the translation first and is refilled with the scale later, so
     * ret.a(t) must run before the second copy.
     */
    public static double[] buildMatrixFromParams(Transform model) {
        org.c.g.a.b_2 t = matrixPool.obtain();
        org.c.g.e_2 r = vector4Pool.obtain();
        org.c.g.c_2 ret = matrix4Pool.obtain();
        ret.a();

        copyVector3ToMatrix(model.getTranslation(), t);
        ret.a(t);
        copyVector4(model.getRotation(), r);
        ret.b(r);
        copyVector3ToMatrix(model.getScale(), t);
        ret.b(t);
        double[] out = ret.h();
        matrix4Pool.release(ret);
        vector4Pool.release(r);
        matrixPool.release(t);

        return out;
    }

    /**
     * Returns null for a null object. Translation comes from D(), and rotation from
     * computeChainTransform, so ancestor orientations are folded in. Scale comes from the primary
     * node's N() only when one exists; otherwise the Transform keeps the scale its constructor
     * set.
     */
    public static Transform getWorldParams(BaseNode gameObject) {
        if (gameObject == null) {
            return null;
        }
        Transform transform = new Transform();
        org.c.g.a.b_2 t = gameObject.D();
        Vector3 b = new Vector3((float) t.a, (float) t.b, (float) t.c);
        transform.setTranslation(b);
        org.c.g.e_2 r = vector4Pool.obtain();
        computeChainTransform(gameObject, r);
        transform.setRotation((float) r.a, (float) r.b, (float) r.c, (float) r.d);
        vector4Pool.release(r);
        BaseNode model = gameObject.getPrimaryNode();
        if (model != null) {
            AppLog.getLogger().d("Utils3D", "cannot set scale @getWorldPosParams since model is null");

            org.c.g.a.b_2 s = model.N();
            transform.setScale((float) s.a, (float) s.b, (float) s.c);
        }

        return transform;
    }

    public static void copyVector3ToMatrix(Vector3 vector, org.c.g.a.b_2 v) {
        v.a(vector.x, vector.y, vector.z);
    }

    /**
     * Passes the quaternion's w first, then x, y and z.
     */
    public static void copyVector4(Quaternion vector, org.c.g.e_2 v) {
        v.a(vector.w, vector.x, vector.y, vector.z);
    }

    /**
     * Skips the first character and reads two hex digits per channel, scaling each to 0..1. For
     * example, "#FF8000" gives a = 1.0, b ≈ 0.502 and c = 0.0. A string shorter than seven
     * characters makes substring throw.
     */
    public static org.c.g.a.b_2 parseHexColor(String color) {
        org.c.g.a.b_2 out = new org.c.g.a.b_2();
        out.a = (float) Integer.valueOf(color.substring(1, 3), 16) / 255f;
        out.b = (float) Integer.valueOf(color.substring(3, 5), 16) / 255f;
        out.c = (float) Integer.valueOf(color.substring(5, 7), 16) / 255f;
        return out;
    }

    /**
     * Returns true as soon as Z() is false for the node itself or for any node up its ac() chain.
     * It returns false only when every node up to the root passes.
     */
    public static boolean hasHiddenAncestor(org.c.d_2 gameObject) {
        if (!gameObject.Z()) {
            return true;
        }
        org.c.d_2 parent = gameObject.ac();
        while (parent != null) {
            if (!parent.Z()) {
                return true;
            }
            parent = parent.ac();
        }
        return false;
    }

    /**
     * Forms d0 from p0 and p1, and d1 from p1 and p2, using c, then stores d0.h(d1) in out. Only
     * these three points are used.
     */
    public static void computeNormal(org.c.g.a.b_2 p0, org.c.g.a.b_2 p1, org.c.g.a.b_2 p2, org.c.g.a.b_2 out) {
        org.c.g.a.b_2 d0 = matrixPool.obtain();
        org.c.g.a.b_2 d1 = matrixPool.obtain();
        d0.c(p0, p1);
        d1.c(p1, p2);
        out.a(d0.h(d1));

        matrixPool.release(d0);
        matrixPool.release(d1);

    }

    /**
     * The segment test runs first and writes its hit into out; only then is that point checked
     * against the face's corners. So out may already hold the plane hit when the polygon test then
     * fails.
     */
    public static boolean intersectsFace(org.c.g.a.b_2 p0, org.c.g.a.b_2 p1, FrustumFace face, org.c.g.a.b_2 out) {

        if (RayPlaneIntersector.intersectSegmentPlane(p0, p1, face, out)) {
            return isPointInPolygon(face.getCornerArray(), out);
        }
        return false;
    }

    /**
     * Reduces the 3D test to 2D. A normal from the first three corners picks the axis to drop,
     * with ties going to X, then Y, otherwise Z, and the matching crossing test does the rest. The
     * polygon needs at least three points.
     */
    public static boolean isPointInPolygon(org.c.g.a.b_2[] points, org.c.g.a.b_2 p) {
        org.c.g.a.b_2 h = matrixPool.obtain();
        computeNormal(points[0], points[1], points[2], h);
        // test in the plane that drops the dominant component of the normal
        final double maxComponenent = getMaxComponent(h.e());
        final org.c.g.a.b_2.a_2 w = maxComponenent == h.a ? org.c.g.a.b_2.a_2.X
                : maxComponenent == h.b ? org.c.g.a.b_2.a_2.Y : org.c.g.a.b_2.a_2.Z;
        matrixPool.release(h);
        boolean out;
        switch (w) {
            case X:
                out = isInsideAlongX(points, p);
                break;
            case Y:
                out = isInsideAlongY(points, p);
                break;
            case Z:
                out = isInsideAlongZ(points, p);
                break;
            default:
                out = false;
        }
        return out;
    }

    /**
     * Even-odd test in the a–c plane. Each edge whose ends straddle position.c is intersected with
     * that line, and inside flips when position.a lies left of the crossing. For a square with
     * corners at a,c = 0 or 2 and a point at (1, 1), only the edges at a = 0 and a = 2 straddle c
     * = 1. Since 1 < 2 flips once and 1 < 0 does not, the result is true. The straddle check also
     * keeps b.c - a.c nonzero in the division.
     */
    private static boolean isInsideAlongY(org.c.g.a.b_2[] polygon, org.c.g.a.b_2 position) {
        boolean inside = false;
        for (int i = 0; i < polygon.length; i++) {
            org.c.g.a.b_2 a = polygon[i];
            org.c.g.a.b_2 b = polygon[(i + 1 == polygon.length ? 0 : i + 1)];
            boolean intersects = ((a.c > position.c) != (b.c > position.c));
            if (intersects) {
                final double atX = (b.a - a.a) / (b.c - a.c) * (position.c - a.c) + a.a;
                inside ^= (position.a < atX);
            }
        }
        return inside;
    }

    /**
     * Same crossing scheme as isInsideAlongY, but with the straddle test on c and the crossing
     * computed and compared on the b component.
     */
    private static boolean isInsideAlongX(org.c.g.a.b_2[] polygon, org.c.g.a.b_2 position) {
        boolean inside = false;
        for (int i = 0; i < polygon.length; i++) {
            org.c.g.a.b_2 a = polygon[i];
            org.c.g.a.b_2 b = polygon[(i + 1 == polygon.length ? 0 : i + 1)];
            boolean intersects = ((a.c > position.c) != (b.c > position.c));
            if (intersects) {
                final double atX = (b.b - a.b) / (b.c - a.c) * (position.c - a.c) + a.b;
                inside ^= (position.b < atX);
            }
        }
        return inside;
    }

    /**
     * Same crossing scheme in the a–b plane: edges straddling position.b are intersected, and
     * position.a is compared with the crossing.
     */
    private static boolean isInsideAlongZ(org.c.g.a.b_2[] polygon, org.c.g.a.b_2 position) {
        boolean inside = false;
        for (int i = 0; i < polygon.length; i++) {
            org.c.g.a.b_2 a = polygon[i];
            org.c.g.a.b_2 b = polygon[(i + 1 == polygon.length ? 0 : i + 1)];
            boolean intersects = ((a.b > position.b) != (b.b > position.b));
            if (intersects) {
                final double atX = (b.a - a.a) / (b.b - a.b) * (position.b - a.b) + a.a;
                inside ^= (position.a < atX);
            }
        }
        return inside;
    }

    /**
     * A null parent or one with fewer than two children is left unchanged. Children are read from
     * the last index down, each handed to g right after it is read, and then handed to f in the
     * collected order, so [A, B, C] is collected as [C, B, A]. Counting down keeps lower indices
     * valid even if g shifts the ones above.
     */
    public static void reverseChildren(org.c.d_2 parent) {
        if (null == parent)
            return;

        final int n = parent.ad();
        if (n <= 1) return;
        ArrayList<org.c.d_2> arr = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--) {
            org.c.d_2 s = parent.c(i);
            arr.add(s);
            parent.g(s);
        }

        for (org.c.d_2 a : arr) {
            parent.f(a);
        }

        return;
    }

    /**
     * Unlike getWorldParams, this uses the node's own K() without its ancestors and falls back to
     * unit scale when there is no primary node. A null object returns false and leaves out
     * untouched.
     */
    public static boolean fillWorldParams(BaseNode gameObject, Transform out) {
        if (gameObject == null) {
            return false;
        }
        org.c.g.a.b_2 position = gameObject.D();
        out.setTranslation((float) position.a, (float) position.b, (float) position.c);
        org.c.g.e_2 rotation = gameObject.K();
        out.setRotation((float) rotation.a, (float) rotation.b, (float) rotation.c, (float) rotation.d);
        final BaseNode model = gameObject.getPrimaryNode();
        if (model != null) {
            org.c.g.a.b_2 scale = model.N();
            out.setScale((float) scale.a, (float) scale.b, (float) scale.c);
        } else {
            out.setScale(1.0f, 1.0f, 1.0f);
        }
        return true;
    }

    public static class Enums {
        public static enum Orientation {
            NONE, VERTICAL, HORIZONTAL;
        }
    }

    /**
     * Projects every bounding-box corner through the node's al() matrix and keeps the running
     * extremes; the first corner replaces the ±Float.MAX_VALUE start values. Corners projecting to
     * x 10 and 50 and y 20 and 80 give bounds at (10, 20) of size 40 by 60. A null node leaves
     * bounds untouched.
     */
    public static void computeScreenBounds(org.c.c.a_2 camera, int width, int height, BaseNode node, Rect2 bounds) {
        if (node == null) {
            return;
        }
        org.c.g.a.b_2[] v = node.getBoundingBox().getCorners();
        float maxX = -Float.MAX_VALUE;
        float minX = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        final org.c.g.c_2 mat = node.al();
        final double[] model = mat.h();

        int[] viewport = GeometryUtils.makeIntArray4(
                0, 0, width, height
        );
        PointF2 c_0 = new PointF2();
        for (final org.c.g.a.b_2 c : v) {
            // Obtain on-screen XY for vertex.
            GeometryUtils.projectToScreenWithMatrix(camera, model, c, viewport, c_0);
            float x3D = c_0.x;
            minX = x3D < minX ? x3D : minX;
            maxX = x3D > maxX ? x3D : maxX;
            float y3D = c_0.y;
            minY = y3D < minY ? y3D : minY;
            maxY = y3D > maxY ? y3D : maxY;
        }

        bounds.setBounds(minX, minY, (maxX - minX), maxY - minY);

    }

    /**
     * Starts a poll with a 1000 ms limit measured from now.
     */
    public static void scheduleSketchCheck(final SketchStateListener listener) {
        checkWithTimeout(listener, System.currentTimeMillis(), 1000L);
    }

    /**
     * YES reports true at once, and NO reports whether a PlaneTracker can be created. TRANSIENT
     * reruns this check every 200 ms with the same start time. Checks land near 0, 200, 400 ms and
     * so on, and the first one after more than 1000 ms reports false. Any other availability value
     * never calls the listener.
     */
    private static void checkWithTimeout(final SketchStateListener listener, final long startTime, final long timeout) {
        final ArSessionManager.Availability availability = ArSessionManager.getInstance().getAvailability();

        switch (availability) {
            case NO:
                listener.onStateChanged(PlaneTracker.createTrackerFor(getAppContext()) != null);
                break;
            case TRANSIENT:
                final long currentTime = System.currentTimeMillis();
                if (currentTime - startTime > timeout) {
                    listener.onStateChanged(false);
                    break;
                }

                // availability not settled yet, poll again shortly
                BaseElvozoApplication.getInstance2().postDelayed(new Callback() {

                    @Override
                    public void run() {
                        checkWithTimeout(listener, startTime, timeout);
                    }
                }, 200L);
                break;
            case YES:
                listener.onStateChanged(true);
                break;
            default:
                break;
        }
    }

    private static Context getAppContext() {
        return ElvozoApplication.getElvozoApplication().getAppContext().getApplicationContext();
    }

    /**
     * Allocates a new array and a new object per element, each built from arr[i].
     */
    public static org.c.g.a.b_2[] copyMatrices(org.c.g.a.b_2[] arr) {
        org.c.g.a.b_2[] out = new org.c.g.a.b_2[arr.length];
        for (int i = 0; i < arr.length; i++) {
            out[i] = new org.c.g.a.b_2(arr[i]);
        }
        return out;
    }

    /**
     * The first element sets both extremes, and later elements widen them per component. An empty
     * array writes zeros into min and max. For (1, 5, 2) and (3, 0, 2), min becomes (1, 0, 2) and
     * max becomes (3, 5, 2).
     */
    public static void computeMinMax(org.c.g.a.b_2[] arr, org.c.g.a.b_2 min, org.c.g.a.b_2 max) {
        double a, b, c, A, B, C;
        a = b = c = A = B = C = 0;
        for (int i = 0; i < arr.length; i++) {
            org.c.g.a.b_2 m = arr[i];
            if (i == 0) {
                a = A = m.a;
                b = B = m.b;
                c = C = m.c;
            } else {
                if (m.a < a) {
                    a = m.a;
                } else if (m.a > A) {
                    A = m.a;
                }
                if (m.b < b) {
                    b = m.b;
                } else if (m.b > B) {
                    B = m.b;
                }
                if (m.c < c) {
                    c = m.c;
                } else if (m.c > C) {
                    C = m.c;
                }
            }
        }
        min.a(a, b, c);
        max.a(A, B, C);

    }

    /**
     * Index 1 * 4 + 1 = 5 is the second diagonal element of a 4x4 matrix stored in 16 floats.
     */
    public static double getFovFromProjection(float[] mProjectionMatrix) {
        return calcFovDegrees(mProjectionMatrix[1 * 4 + 1]);
    }

    /**
     * Dividing by 0.008726646259971648, which is π/360, turns atan(1/p) in radians into twice that
     * angle in degrees. With p = 1 the result is 90.
     */
    private static double calcFovDegrees(double p00) {
        return Math.atan(1.0 / p00) / 0.008726646259971648;
    }

    /**
     * Reads only from the application's cache manager; nothing here loads the resource if it is
     * missing.
     */
    public static Bitmap getBitmapFromCache(int cachedResourceId) {
        return ElvozoApplication.getElvozoApplication().getCacheManager().getBitmap(cachedResourceId);
    }

    /**
     * glGetIntegerv reads from the OpenGL ES context current on the calling thread. This query and
     * getMaxTextureUnits only give meaningful values when called on the render thread.
     */
    public static int getMaxTextureSize() {
        IntBuffer maxTexSize = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTexSize);
        return maxTexSize.get(0);
    }

    public static int getMaxTextureUnits() {
        IntBuffer maxTexUnits = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTexUnits);

        return maxTexUnits.get(0);
    }

    /**
     * A list with fewer than two points returns 0. Otherwise each neighbouring pair adds one term
     * from f, and closeLoop adds one more from the last point back to the first. So four points
     * give three terms, or four when closed.
     */
    public static double computePathLength(List<org.c.g.a.b_2> points, boolean closeLoop) {
        double len = 0;
        if (points.size() >= 2) {
            for (int i = 1; i < points.size(); i++) {
                len += points.get(i).f(points.get(i - 1));
            }
            if (closeLoop) {
                len += points.get(points.size() - 1).f(points.get(0));
            }
        }

        return len;
    }


    /**
     * Uses only the a and c components, each cast to long, which truncates toward zero: 2.7
     * becomes 2 and -0.9 becomes 0. Math.abs keeps the result non-negative whatever sign area
     * returns.
     */
    public static double computePolygonArea(List<org.c.g.a.b_2> points) {
        AreaAccumulator aa = new AreaAccumulator();
        for (org.c.g.a.b_2 point : points) {
            aa.add((long) point.a, (long) point.c);
        }
        return Math.abs(PolygonMath.area(aa));
    }

    /**
     * Sets up a pooled scratch node from start, end and a 90 degree turn about Y, then passes
     * rotation to its c method. The node goes back to the pool at the end, so nothing keeps it.
     */
    public static void setupBeam(org.c.g.a.b_2 start, org.c.g.a.b_2 end, org.c.g.e_2 rotation) {
        final org.c.d_2 rotationLine = transformPool.obtain();
        rotationLine.c(start);
        rotationLine.d(end);
        rotationLine.a(org.c.g.a.b_2.a_2.Y, 90.0);
        rotationLine.c(rotation);
        transformPool.release(rotationLine);
    }

    /**
     * Math.acos returns radians in [0, π]. It yields NaN when the ratio falls outside [-1, 1],
     * which happens with a zero denominator or when rounding pushes the ratio just past 1.
     */
    public static double angleBetween(org.c.g.a.b_2 v0, org.c.g.a.b_2 v1) {
        return Math.acos(v0.g(v1) / (v0.c() * v1.c()));
    }

    /**
     * Projects org.c.g.a.b_2.j and the axis point through the node's al() matrix and takes their
     * difference as a screen direction. Its angle is measured against the (1, 0) reference. Angles
     * past 90 in magnitude have 180 subtracted, so 120 becomes -60.
     */
    private static float measureAngle(ArSceneRenderer renderer, org.c.d_2 node, org.c.g.a.b_2 axis) {
        PointF2 origin = vectorPool.obtain();
        PointF2 vDir = vectorPool.obtain();
        final PointF2 reference = vectorPool.obtain();
        projectToScreenWithMatrix(renderer.R(), node.al().h(),
                org.c.g.a.b_2.j,
                renderer.getViewportBounds(),
                origin);
        reference.set(1.0f, 0.0f);
        projectToScreenWithMatrix(renderer.R(), node.al().h(),
                axis,
                renderer.getViewportBounds(),
                vDir);
        // screen-space direction of the axis relative to the node origin
        vDir.subtract(origin);

        final float signedAngle = PointF2.angleBetween(reference, vDir);
        final float finalAngle = Math.abs(signedAngle) > 90.0f ? signedAngle - 180.0f : signedAngle;

        vectorPool.release(origin);
        vectorPool.release(vDir);
        vectorPool.release(reference);

        return finalAngle;
    }

    /**
     * A null node gives 0. The axis comes from getRightDirection and is scaled with a(100.0)
     * before measureAngle, so the return value is a screen angle, not a length.
     */
    public static float measureWidth(ArSceneRenderer renderer, org.c.d_2 node) {
        if (node != null) {
            org.c.g.a.b_2 axis = matrixPool.obtain();
            getRightDirection(node, axis);
            axis.a(100.0);
            float angle = measureAngle(renderer, node, axis);
            matrixPool.release(axis);
            return angle;
        }
        return 0.0f;
    }

    /**
     * Same steps as measureWidth, but the axis comes from getForwardDirection.
     */
    public static float measureHeight(ArSceneRenderer renderer, org.c.d_2 node) {
        if (node != null) {
            org.c.g.a.b_2 axis = matrixPool.obtain();
            getForwardDirection(node, axis);
            axis.a(100.0);
            float angle = measureAngle(renderer, node, axis);
            matrixPool.release(axis);
            return angle;
        }
        return 0.0f;
    }

    public static void getRightDirection(org.c.a_2 source, org.c.g.a.b_2 out) {
        rotateRightAxis(source.K(), out);
    }

    /**
     * Sets out from org.c.f_2.a, then applies c() to orientation before rotating out by it and
     * again afterwards. Both calls modify the caller's orientation object in place, so they must
     * stay paired.
     */
    public static void rotateRightAxis(org.c.g.e_2 orientation, org.c.g.a.b_2 out) {
        out.a(org.c.f_2.a);
        orientation.c();
        out.a(orientation);
        orientation.c();
    }

    public static void getForwardDirection(org.c.a_2 source, org.c.g.a.b_2 out) {
        rotateForwardAxis(source.K(), out);
    }

    /**
     * Same sequence as rotateRightAxis, starting from org.c.f_2.c.
     */
    public static void rotateForwardAxis(org.c.g.e_2 orientation, org.c.g.a.b_2 out) {
        out.a(org.c.f_2.c);
        orientation.c();
        out.a(orientation);
        orientation.c();
    }

    /**
     * Nothing happens while any node outside node still uses the material. Otherwise each of its
     * textures is released only if no other node uses it. Then the material is removed from the
     * renderer, passed to org.c.f.c_2.c().c(), and k() is called on it, in that order.
     */
    public static void releaseMaterial(ArSceneRenderer renderer, org.c.d_2 node, org.c.f.b_2 material) {
        if (!isMaterialUsedInScene(renderer.S(), node, material)) {
            releaseUnusedTextures(renderer, node, material);
            renderer.removeMaterial(material);
            org.c.f.c_2.c().c(material);
            material.k();
        }
    }

    /**
     * Iterates over a separate ArrayList built from material.l(), and releases only textures that
     * no node outside node still references.
     */
    private static void releaseUnusedTextures(ArSceneRenderer renderer, org.c.d_2 node, org.c.f.b_2 material) {
        ArrayList<org.c.f.d.d_2> textures = new ArrayList<>(material.l());
        if (CollectionUtils.isNotEmpty(textures)) {
            for (org.c.f.d.d_2 texture : textures) {
                if (!isTextureUsedInScene(renderer.S(), node, texture)) {
                    renderer.removeTexture(texture);
                    o.c().d(texture);
                }
            }
        }
    }

    /**
     * Each extent here is W().d() minus W().c() on one component: b for height, a for width and c
     * for depth.
     */
    public static double getBoundingHeight(org.c.d_2 node) {
        org.c.g.a.b_2 min = node.W().c();
        return node.W().d().b - min.b;
    }

    public static double getBoundingWidth(org.c.d_2 node) {
        org.c.g.a.b_2 min = node.W().c();
        return node.W().d().a - min.a;
    }

    public static double getDepth(org.c.d_2 node) {
        org.c.g.a.b_2 min = node.W().c();
        return node.W().d().c - min.c;
    }

    /**
     * Sums every point into a pooled vector, then scales it by the point count with b. For (0,0,0)
     * and (2,4,6), out becomes (1,2,3). An empty list passes a count of 0 to that step.
     */
    public static void computeCentroid(List<org.c.g.a.b_2> points, org.c.g.a.b_2 out) {
        org.c.g.a.b_2 sum = matrixPool.obtain();
        sum.a(0.0, 0.0, 0.0);
        for (org.c.g.a.b_2 point : points) {
            sum.b(point);
        }
        sum.b(points.size());
        out.a(sum);
        matrixPool.release(sum);
    }

    /**
     * Y uses the b component and Z the c component; any other axis, X included, uses a. With low 1
     * and high 3 the result is 2.
     */
    public static double getCenterAlongAxis(org.c.d_2 node, org.c.g.a.b_2.a_2 axis) {
        org.c.g.a.b_2 min = node.W().c();
        org.c.g.a.b_2 max = node.W().d();
        double low;
        double high;
        switch (axis) {
            case Y:
                low = min.b;
                high = max.b;
                break;
            case Z:
                low = min.c;
                high = max.c;
                break;
            default:
                low = min.a;
                high = max.a;
                break;
        }
        return (high + low) / 2.0;
    }

    /**
     * Scans the scene's top-level children, skipping excluded and, through isTextureUsedByNode,
     * every node below excluded. An empty child list returns false.
     */
    public static boolean isTextureUsedInScene(org.c.k.b_2 scene, org.c.d_2 excluded, org.c.f.d.d_2 texture) {
        ArrayList<org.c.d_2> children = scene.m();
        if (CollectionUtils.isEmpty(children)) {
            return false;
        }
        for (org.c.d_2 child : children) {
            if (!child.equals(excluded) && isTextureUsedByNode(child, excluded, texture)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the textures of the material from af() first, using equals, then recurses depth-first
     * into children other than excluded. It stops at the first match.
     */
    public static boolean isTextureUsedByNode(org.c.d_2 node, org.c.d_2 excluded, org.c.f.d.d_2 texture) {
        org.c.f.b_2 material = node.af();
        if (material != null) {
            ArrayList<org.c.f.d.d_2> textures = material.l();
            if (CollectionUtils.isNotEmpty(textures)) {
                for (org.c.f.d.d_2 candidate : textures) {
                    if (candidate.equals(texture)) {
                        return true;
                    }
                }
            }
        }
        for (int i = 0; i < node.ad(); i++) {
            org.c.d_2 child = node.c(i);
            if (!child.equals(excluded) && isTextureUsedByNode(child, excluded, texture)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isTextureUsedInScene, but for a material; isMaterialUsedByNode turns a null
     * material into false.
     */
    public static boolean isMaterialUsedInScene(org.c.k.b_2 scene, org.c.d_2 excluded, org.c.f.b_2 material) {
        ArrayList<org.c.d_2> children = scene.m();
        if (CollectionUtils.isEmpty(children)) {
            return false;
        }
        for (org.c.d_2 child : children) {
            if (!child.equals(excluded) && isMaterialUsedByNode(child, excluded, material)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null material returns false. Otherwise the material is matched with equals against the
     * node's af(), then the search recurses depth-first into children other than excluded.
     */
    public static boolean isMaterialUsedByNode(org.c.d_2 node, org.c.d_2 excluded, org.c.f.b_2 material) {
        if (material == null) {
            return false;
        }
        if (material.equals(node.af())) {
            return true;
        }
        for (int i = 0; i < node.ad(); i++) {
            org.c.d_2 child = node.c(i);
            if (!child.equals(excluded) && isMaterialUsedByNode(child, excluded, material)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects af() from node and every descendant in depth-first pre-order, skipping nulls. A
     * material shared by several nodes appears once per node.
     */
    public static ArrayList<org.c.f.b_2> collectMaterials(org.c.d_2 node) {
        ArrayList<org.c.f.b_2> materials = new ArrayList<>();
        collectMaterials(node, materials);
        return materials;
    }

    private static void collectMaterials(org.c.d_2 node, ArrayList<org.c.f.b_2> materials) {
        org.c.f.b_2 material = node.af();
        if (material != null) {
            materials.add(material);
        }
        for (int i = 0; i < node.ad(); i++) {
            collectMaterials(node.c(i), materials);
        }
    }

    /**
     * Searches descendants depth-first in pre-order, never parent itself. It returns the first
     * child whose ag() matches name under StringUtils.isEqual, or null.
     */
    public static org.c.d_2 findChildByName(org.c.d_2 parent, String name) {
        int count = parent.ad();
        for (int i = 0; i < count; i++) {
            org.c.d_2 child = parent.c(i);
            if (StringUtils.isEqual(child.ag(), name)) {
                return child;
            }
            if (child.ad() > 0) {
                org.c.d_2 found = findChildByName(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Compares by reference and walks up ac() recursively, so a node counts as its own descendant.
     * Reaching a node whose ac() is null returns false.
     */
    public static boolean isSelfOrDescendantOf(org.c.d_2 node, org.c.d_2 ancestor) {
        if (node == ancestor) {
            return true;
        }
        if (node.ac() != null) {
            return isSelfOrDescendantOf(node.ac(), ancestor);
        }
        return false;
    }

    // combines the orientations of all ancestors, outermost first, with the node's own
    public static void computeChainTransform(org.c.d_2 node, org.c.g.e_2 out) {
        // pushAncestors pushes the nearest parent first, so popping gives the outermost ancestor
        // first. For root R, parent P and node N, out starts from R, then P and N are combined in
        // with b. The pooled stack is released at the end.
        Stack<org.c.d_2> ancestors = stackPool.obtain();
        pushAncestors(node, ancestors);
        if (CollectionUtils.isEmpty(ancestors)) {
            out.a(node.K());
        } else {
            out.a(ancestors.pop().K());
            while (!ancestors.isEmpty()) {
                out.b(ancestors.pop().K());
            }
            out.b(node.K());
        }
        stackPool.release(ancestors);
    }

    /**
     * A null node leaves the stack empty; otherwise parents are pushed from nearest to root.
     */
    private static void pushAncestors(org.c.d_2 node, Stack<org.c.d_2> ancestors) {
        if (node != null) {
            for (org.c.d_2 parent = node.ac(); parent != null; parent = parent.ac()) {
                ancestors.push(parent);
            }
        }
    }

    public static float toPixels(float kDefaultRadius) {
        return ViewUtils.pxToDpFloat(kDefaultRadius);
    }

    /**
     * Treats dimension as density-independent pixels and multiplies by the display density, so 8
     * at density 2.0 gives 16.0.
     */
    public static float dimensionToPixels(int dimension) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension, getAppContext().getResources().getDisplayMetrics());
    }

    public static Vector3 toVector3(org.c.g.a.b_2 vector) {
        return new Vector3(vector.a, vector.b, vector.c);
    }

    public static org.c.g.a.b_2 scaleToInches(org.c.g.a.b_2 vector) {
        return vector.a(2.54);
    }

    public static double inchesToCm(double d) {
        return d * 2.54;
    }

    /**
     * Maps Width, Height and Depth to the a, b and c components, in that order.
     */
    public static org.c.g.a.b_2 toMatrix4FromSize(Size3d size3d) {
        return new org.c.g.a.b_2(size3d.Width, size3d.Height, size3d.Depth);
    }
}
