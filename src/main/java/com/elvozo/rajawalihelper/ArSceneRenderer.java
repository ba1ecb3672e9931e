/*
 * Renders a scene for placing and measuring sketch shapes, optionally drives a plane tracker, and
 * answers picking, projection and capture requests against that scene. Work that must touch the
 * scene goes through run, which queues tasks until the first frame finishes and afterwards hands
 * them to b directly; the frame method drains that queue at its end. Objects enter through
 * addObject and leave through removeObjectThen, which keep the three picking containers and
 * material releases in step with the scene. Sketch nodes share gestureList, whose lock also guards
 * the linked segmentList that connectSegments walks to place joints. Pooled vectors are obtained
 * and released in pairs within one method.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.android.R;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Pair;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.domain.sketch3d.CameraConfig;
import com.elvozo.rajawalihelper.geometry.BitmapPair;
import com.elvozo.rajawalihelper.geometry.BitmapSource;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.geometry.PixelBuffer;
import com.elvozo.rajawalihelper.geometry.Rgb565PixelBuffer;
import com.elvozo.rajawalihelper.geometry.Rgba8PixelBuffer;
import com.elvozo.rajawalihelper.geometry.RayPlaneIntersector;
import com.elvozo.rajawalihelper.pool.HandlePositionPool;
import com.elvozo.rajawalihelper.pool.PointFPool;
import com.elvozo.rajawalihelper.pool.VectorPool;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.rajawalihelper.overlay.FloorPlane;
import com.elvozo.rajawalihelper.overlay.NavArrow;
import com.elvozo.rajawalihelper.overlay.SpaceGapLayout;
import com.elvozo.rajawalihelper.picking.PickingContainer;
import com.elvozo.rajawalihelper.picking2.ScreenRay;
import com.elvozo.rajawalihelper.tracking.base.BaseTracker;
import com.elvozo.rajawalihelper.tracking.base.PlaneTracker;
import com.elvozo.shaders.physbased.PhysBasedFragmentShader;
import com.elvozo.sketch.tools.SketchView2;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.ReflectionUtils;
import com.elvozo.utils.geom.PointF2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ArSceneRenderer extends org.c.j.d_2 {

    public static String MODEL_TAG = "model";
    public static String MODEL_PARENT_TAG = "model_parent";

    /**
     * Computed once when the class loads; since it is static, setAccentColor replaces it for every
     * renderer.
     */
    private static int accentColor = GeometryUtils.getThemeColor(R.color.arcore_default_accent_color);

    public enum CaptureMode {
        WithShapes, WithoutShapes, WithAndWithoutShapes
    }

    /**
     * Remembered so b can apply it through setGridEnabled once selectionHelper exists; calls made
     * earlier only store the flag.
     */
    private boolean gridVisible;
    private org.c.h.e_2 selectionHelper;
    private org.c.h.b.d_2 gridLineH;

    private org.c.h.b.c_2 guideHorizontal, guideVertical;
    private BaseTracker arOverlay;
    private double focalScale;
    private PixelBuffer viewport;
    private NavArrow floorGrid;
    private SpacePlacer backgroundLayer;
    private PlacementMarkerTool shadowLayer;
    private PerimeterTool patternLayer;
    private WindowSketchNode effectLayer;
    private org.c.f.d.f_2 cubeMap;
    private BitmapSource captureRequest;
    private SceneRenderer pickHandler;
    private boolean arEnabled;
    /**
     * Defaults handed to a camera by applyCamera; setNearClip and setFarClip affect only later
     * applyCamera calls.
     */
    protected float nearPlane = 20;
    protected float farPlane = 1000;
    /**
     * Entries 0 and 1 stay 0; getViewportBounds refills entries 2 and 3 on each call and returns
     * this same array, so a caller holding it sees later refills.
     */
    private final int[] viewportBounds = {0, 0, 0, 0};
    /**
     * Starts at 1, the value resetScreenRotation restores; mapTouchPoint, captureFrameBitmap and
     * the fallback branch of pickObjectInfo all branch on it.
     */
    private int screenRotation = 1;
    /**
     * Parking parent for nodes taken out of a hierarchy by liftNode; hasParentNode and
     * reparentNode treat a node under it as having no real parent. It joins the scene in b.
     */
    private final BaseNode orphanage = new BaseNode("Orphanage");
    /**
     * Scratch node that the fallback branch of pickObjectInfo moves in front of R() to derive
     * triangle corners.
     */
    private final org.c.d_2 tempNode = new org.c.d_2();
    /**
     * Each obtain from these pools in this class is matched by a release in the same method.
     */
    private final PointFPool vector2Pool = new PointFPool();
    private final HandlePositionPool matrixPool = new HandlePositionPool();
    private final VectorPool quaternionPool = new VectorPool();
    /**
     * primaryPicker holds nodes registered by addPendingObject, secondaryPicker those from
     * addOverlayObject, and collisionPicker the children of each registered node's Collision_Group
     * child.
     */
    private final PickingContainer<org.c.d_2> primaryPicker = new PickingContainer<>(this);
    private final PickingContainer<org.c.d_2> secondaryPicker = new PickingContainer<>(this);
    private final PickingContainer<org.c.d_2> collisionPicker = new PickingContainer<>(this);
    private final org.c.g.a.b_2 origin = new org.c.g.a.b_2(0, 0, 0);
    /**
     * getCameraOffsetY reads its second component, 290 unless setCameraOffsetY changes it; that
     * value sets the joint height in addJointBetween and the plane height in getCenterPointOffset.
     */
    private final org.c.g.a.b_2 cameraOffset = new org.c.g.a.b_2(0, 290, 0);
    /**
     * Its third component, 300, is the distance passed to placeAtDistance in the fallback branch
     * of pickObjectInfo.
     */
    private final org.c.g.a.b_2 targetOffset = new org.c.g.a.b_2(0, 200, 300);
    /**
     * isInsideView accepts points closer than half of this, 1000 by default; b derives focalScale
     * from it, and addFloorGridIfEnabled sizes the floor with it.
     */
    private float viewRadius = 2000;
    /**
     * isInsideBounds accepts heights strictly between origin's second component and that plus this
     * value, 0 to 300 by default.
     */
    private float viewHeight = 300;
    /**
     * pickRay, hitPoint and scratchVector are reused by every pick, so a vector returned by
     * intersectTriangle or pickPlanePoint is overwritten by the next such call on this renderer.
     */
    private final ScreenRay pickRay = new ScreenRay();
    private final org.c.g.a.b_2 scratchVector = new org.c.g.a.b_2();
    /**
     * These starting points only seed the planes; isPointOnPlane and intersectTriangle set them
     * again before each use.
     */
    private final org.c.g.d_2 floorPlane = new org.c.g.d_2(
            new org.c.g.a.b_2(-1, 0, 0),
            new org.c.g.a.b_2(1, 0, 0),
            new org.c.g.a.b_2(1, 0, 1));
    private final org.c.g.d_2 wallPlane = new org.c.g.d_2(
            new org.c.g.a.b_2(-1, 0, 0),
            new org.c.g.a.b_2(1, 0, 0),
            new org.c.g.a.b_2(1, 1, 0));
    private final org.c.g.a.b_2 hitPoint = new org.c.g.a.b_2();
    private final MaterialAssetLoader textureTracker = new MaterialAssetLoader();
    /**
     * Guarded by its own lock, which also covers segmentList; segmentList keeps only the
     * MeasureSegment entries in the order they were added, linked through setPrev and setNext.
     */
    private final ArrayList<SketchNode> gestureList = new ArrayList<>();
    private final ArrayList<MeasureSegment> segmentList = new ArrayList<>();
    /**
     * Layers registered through the layer setters; each frame calls onUpdate on those that are
     * SpacePlacer and touched. Additions and removals go through run via replaceDirty.
     */
    private final Set<SketchView2> dirtyNodes = new HashSet<>();
    /**
     * Shapes hidden for a shape-free capture; they are shown again and the list is cleared within
     * the same frame.
     */
    private List<BaseNode> hiddenShapes = new ArrayList<>();
    /**
     * Read and written under the pendingTasks lock; false until the end of the first frame, so
     * tasks handed to run before then wait in pendingTasks.
     */
    private boolean frameDrawn = false;
    private final Queue<org.c.j.a_2> pendingTasks = new LinkedList<>();

    private final boolean arMode;

    /**
     * setArEnabled(true) lets updateFloorGridVisibility show floorGrid by default; arMode is fixed
     * here and decides in b whether a tracker is created.
     */
    public ArSceneRenderer(boolean arMode) {
        super(ElvozoApplication.getElvozoApplication().getAppContext());

        this.arMode = arMode;
        setArEnabled(true);
    }

    /**
     * Each layer that is set is asked to reset; applyCamera and applyCameraConfig call this so the
     * layers follow a camera change.
     */
    public void releaseLayers() {
        if (backgroundLayer != null) backgroundLayer.requestReset();
        if (shadowLayer != null) shadowLayer.requestReset();
        if (patternLayer != null) patternLayer.requestReset();
        if (effectLayer != null) effectLayer.requestReset();
    }

    /**
     * Walks the chain from the first segment added. For A-B-C, seg starts at B and joints A-B and
     * B-C are added, then C has no next and the loop stops. For a closed ring A-B-C-A the walk
     * returns to A, the loop stops on seg == start, and the final step adds the C-A joint. Passing
     * false does nothing.
     */
    public void connectSegments(boolean connected) {
        if (connected) {
            synchronized (gestureList) {
                if (segmentList.size() > 0) {
                    MeasureSegment start = segmentList.get(0);
                    MeasureSegment seg = start.getNextSegment();
                    while (seg != null && seg != start) {
                        addJointBetween(seg.getPrev(), seg);
                        seg = seg.getNextSegment();
                    }
                    if (seg == start) {
                        addJointBetween(seg.getPrev(), seg);
                    }
                }
            }
        }
    }

    /**
     * Builds the joint at the camera offset height (290 by default), adds it at the top index with
     * no parent, and registers it with the pick handler, which is where removeJointsWith looks for
     * joints later.
     */
    private void addJointBetween(MeasureSegment fromSegment, MeasureSegment toSegment) {
        SpaceGapLayout caulk = GeometryUtils.createSpaceGap(fromSegment, toSegment, getCameraOffsetY());
        addObject(caulk, null);
        getPickHandler().addObject(caulk);
    }

    /**
     * Removes each SpaceGapLayout among the pick handler's pickables whose involves returns true
     * for the segment, from the pick handler and from the scene.
     */
    public void removeJointsWith(MeasureSegment segment) {
        for (Object child : getPickHandler().getPickables()) {
            if (child instanceof SpaceGapLayout) {
                SpaceGapLayout caulk = (SpaceGapLayout) child;
                if (caulk.involves(segment)) {
                    getPickHandler().removeObject(caulk);
                    removeObject(caulk);
                }
            }
        }
    }

    /**
     * Joins the segment to each neighbour it already has; with neither link set, nothing is added.
     */
    public void attachSegment(MeasureSegment segment) {
        if (segment.getPrev() != null)
            addJointBetween(segment.getPrev(), segment);
        if (segment.getNextSegment() != null)
            addJointBetween(segment, segment.getNextSegment());
    }

    /**
     * After the inherited setup, allocates the capture buffer for the initial surface size.
     */
    @Override
    public void a(EGLConfig config, GL10 gl, int width, int height) {
        super.a(config, gl, width, height);
        createViewport(width, height);
    }

    /**
     * Acts only when the size differs from the stored l_3 and m; any Throwable from resizing is
     * logged and swallowed, so the caller carries on.
     */
    @Override
    public void a(GL10 gl, int width, int height) {
        if (l_3 != width || m != height) {
            try {
                applySurfaceSize(gl, width, height);
                createViewport(width, height);
            } catch (Throwable e) {
                AppLog.logger.logError(e);
            }
        }
    }

    /**
     * Applies the new size and reinitializes dependent resources.
     */
    private void applySurfaceSize(GL10 gl, int width, int height) {
        // Stored before the a call below, which receives n and o_3 when they are not -1 and the
        // new size otherwise.
        l_3 = width;
        m = height;

        a(n > -1 ? n : l_3, o_3 > -1 ? o_3 : m);

        // y stays false until the end of the first call, so b runs once, between S().k() and
        // S().b(); later resizes skip it.
        if (!y) {
            // Once GL context is available, we create our objects.
            S().k();
            b();
            S().b();
        }

        // When K() is false, p and q get f() and T() runs; otherwise, on resizes after the first,
        // each entry of B whose f() is true receives the new width and height.
        if (!K()) {
            p.f();
            q.f();
            T();
        } else if (K() && y) {
            final int len = B.size();
            for (int i = 0; i < len; i++) {
                if (B.get(i).f()) {
                    B.get(i).b(l_3);
                    B.get(i).a(m);
                }
            }
        }

        // Set only after the branches above, so the first call takes the creation path.
        y = true;

        I();
    }

    private void createViewport(int width, int height) {
        // Reallocated only when missing or resized. Rgb565 is used when
        // Rgb565PixelBuffer.isSupported() returns true, otherwise Rgba8.
        if (viewport == null || viewport.isDifferentSize(width, height)) {
            if (Rgb565PixelBuffer.isSupported())
                viewport = new Rgb565PixelBuffer(width, height);
            else viewport = new Rgba8PixelBuffer(width, height);
        }
    }

    @Override
    protected void b() {

        // Camera limits are applied before any object is added; the floor plane appears only when
        // the KEY_CONFIG_AR_SHOW_FLOOR_GRID setting is true, and a tracker only in arMode.
        // floorGrid is created through run, so it stays null until that task runs.
        org.c.c.a_2 camera = R();
        applyCamera(camera);

        addFloorGridIfEnabled();

        if (arMode)
            createArOverlay();
        createCubeMap();
        run(new org.c.j.a_2() {
            @Override
            protected void a() {
                createFloorGrid();
            }
        });

        // With the default viewRadius of 2000 this is 2000 / 2 * 0.3 = 300.
        focalScale = viewRadius / 2 * .3f;
        addObject(orphanage, null);

        createGuides();

        // Reapplies any grid state that was set before selectionHelper existed.
        setGridEnabled(gridVisible);
    }

    /**
     * Built under the renderer's lock, the same one setGridEnabled takes, so setGridEnabled sees
     * either none or all of these fields.
     */
    private void createGuides() {
        synchronized (this) {
            selectionHelper = new org.c.h.e_2(this);
            gridLineH = new org.c.h.b.d_2(S(), R(), 0);
            guideHorizontal = new GaussianBlurPass(org.c.h.b.a_2.a_3.HORIZONTAL, 2, P(), Q());
            guideVertical = new GaussianBlurPass(org.c.h.b.a_2.a_3.VERTICAL, 2, P(), Q());
            // Only the vertical pass gets a(true).
            guideVertical.a(true);
        }
    }

    /**
     * The six resources are passed to the cube map constructor in this order.
     */
    protected void createCubeMap() {
        int[] res = new int[]{
                R.raw.posx3,
                R.raw.negx3,
                R.raw.posy3,
                R.raw.negy3,
                R.raw.posz3,
                R.raw.negz3
        };
        cubeMap = new org.c.f.d.f_2(PhysBasedFragmentShader.environmentMapName, res);
        try {
            // Every texture returned by b() gets the same d then b pair that removeTexture applies
            // before the cube map is handed over with a(); c(cubeMap) is deferred through run. A
            // failure in either step is printed and not rethrown, so b goes on.
            for (org.c.f.d.d_2 t : org.c.f.d.l.a().b()) {
                org.c.f.d.l.a().d(t);
                org.c.f.d.l.a().b(t);
            }
            org.c.f.d.l.a().a(cubeMap);
            run(new org.c.j.a_2() {
                @Override
                protected void a() {
                    try {
                        org.c.f.d.l.a().c(cubeMap);
                    } catch (org.c.f.d.d_2.b_2 e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (org.c.f.d.d_2.b_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts hidden; updateFloorGridVisibility decides each frame whether to show it.
     */
    private void createFloorGrid() {
        floorGrid = new NavArrow();
        floorGrid.d(false);
        addObject(floorGrid, null);
    }

    /**
     * Tracking starts only when createArBackend returns non-null; that factory is protected, so a
     * subclass may supply its own tracker.
     */
    private void createArOverlay() {
        arOverlay = createArBackend();

        if (arOverlay != null) {
            arOverlay.startTracking();
            arOverlay.setActive(true);
        }
    }

    /**
     * The setting defaults to false when it is absent.
     */
    private void addFloorGridIfEnabled() {
        if (BaseElvozoApplication.getInstance2().getSettings().getBoolean("KEY_CONFIG_AR_SHOW_FLOOR_GRID", false)) {
            FloorPlane floor = new FloorPlane(viewRadius, viewRadius, getOrigin());
            floor.a("Floor");
            floor.d(true);
            addObject(floor, null);
        }
    }

    /**
     * The same two registrations that e() performs; f() removes them.
     */
    public void registerListeners() {
        org.c.f.d.o.c().a(this);
        org.c.f.c_2.c().a(this);
    }

    /**
     * Registers with the two registries and queues onPrepare for every BaseNode in S().m(); as
     * this goes through run, it waits for the end of the first frame if none has been drawn yet.
     */
    @Override
    public void e() {
        super.e();

        org.c.f.d.o.c().a(this);
        org.c.f.c_2.c().a(this);

        // Invoke onPrepare
        run(new org.c.j.a_2() {
            @Override
            protected void a() {
                for (org.c.d_2 node : ArSceneRenderer.this.S().m()) {
                    if (node instanceof BaseNode)
                        ((BaseNode) node).onPrepare();
                }
            }
        });
    }

    @Override
    public void f() {
        super.f();

        org.c.f.d.o.c().b(this);
        org.c.f.c_2.c().b(this);
    }

    public void setScreenRotation(int screenRotation) {
        this.screenRotation = screenRotation;
    }

    /**
     * When selectionHelper exists and its b() is false, the frame is handed to it and none of the
     * update or capture work below runs; the pending queue is drained either way.
     */
    @Override
    protected void a(long ellapsedRealtime, double deltaTime) {
        if (selectionHelper != null && !selectionHelper.b())
            selectionHelper.a(ellapsedRealtime, deltaTime);
        else {
            if (arOverlay != null)
                arOverlay.refresh();

            for (SketchView2 node : dirtyNodes) {
                if (node instanceof SpacePlacer) {
                    SpacePlacer layer = (SpacePlacer) node;
                    if (layer.isTouched())
                        layer.onUpdate();
                }
            }

            synchronized (gestureList) {
                for (PlacementTool shape : gestureList) {
                    shape.onUpdate();
                }
            }

            updateFloorGridVisibility();

            boolean sketchCapture = captureRequest != null;
            CaptureMode mode = null;

            // A capture request is served within this frame; for WithoutShapes and
            // WithAndWithoutShapes, every visible BaseNode is hidden before the render below.
            if (sketchCapture) {

                mode = captureRequest.getSource();
                if (mode == CaptureMode.WithoutShapes || mode == CaptureMode.WithAndWithoutShapes) {
                    // Hide the visible shapes so the first capture is taken without them
                    for (org.c.d_2 child : S().m()) {
                        if (child instanceof BaseNode && child.Z()) {
                            child.d(false);
                            hiddenShapes.add((BaseNode) child);
                        }
                    }
                }
            }

            // First render; it lacks the shapes when they were hidden above.
            super.a(ellapsedRealtime, deltaTime);

            if (sketchCapture) {

                // WithShapes fills only original from the single render; WithoutShapes fills only
                // scaled, then shows the shapes and renders again without capturing;
                // WithAndWithoutShapes fills scaled from the first render and original from the
                // second. The request is then cleared so the next frame renders once.
                BitmapPair pair = new BitmapPair();
                if (mode == CaptureMode.WithoutShapes || mode == CaptureMode.WithAndWithoutShapes) {

                    pair.scaled = captureFrameBitmap();
                    for (BaseNode shape : hiddenShapes) {
                        shape.d(true);
                    }
                    hiddenShapes.clear();

                    super.a(ellapsedRealtime, deltaTime);
                }
                if (mode == CaptureMode.WithShapes || mode == CaptureMode.WithAndWithoutShapes)
                    pair.original = captureFrameBitmap();

                captureRequest.setBitmaps(pair);
                captureRequest = null;
            }

            // Reports at most one GL error per frame.
            checkGlError("Post Render");
        }

        // Setting frameDrawn under the same lock that run takes means every task is either queued
        // and drained here or handed to b directly by run; none is left in the queue.
        synchronized (pendingTasks) {
            frameDrawn = true;
            while (!pendingTasks.isEmpty())
                b(pendingTasks.remove());
        }
    }

    /**
     * Reads the pixel buffer and draws it rotated into the request's own bitmap when it has one.
     * Otherwise a new ARGB_8888 bitmap is made: for a 1080x1920 read with rotation 1 or 9, height
     * becomes 1080 and width 1920, giving createBitmap(1080, 1920); any other rotation gives
     * createBitmap(1920, 1080).
     */
    private Bitmap captureFrameBitmap() {
        Bitmap bitmap = viewport.readPixels();
        Bitmap dest = captureRequest.getBitmap();
        if (dest == null) {
            int width, height;
            switch (screenRotation) {
                case 1:
                case 9:
                    height = bitmap.getWidth();
                    width = bitmap.getHeight();
                    break;
                default:
                    height = bitmap.getHeight();
                    width = bitmap.getWidth();
                    break;
            }
            dest = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        }
        GeometryUtils.drawRotatedBitmap(bitmap, dest, captureRequest.getScaleType(), getScreenRotation());
        return dest;
    }

    public double getFocalScale() {
        return focalScale;
    }

    /**
     * Consumed and cleared by the next frame; a second call before then replaces the earlier
     * request, which then receives no bitmaps.
     */
    public void setCaptureRequestTarget(BitmapSource callback) {
        captureRequest = callback;
    }

    /**
     * With translate, the point is first mapped through mapTouchPoint.
     */
    public Pair<org.c.d_2, org.c.g.a.b_2> pickPrimary(float pickX, float pickY, boolean translate) {
        return pickFromPool(primaryPicker, pickX, pickY, translate);
    }

    public Pair<org.c.d_2, org.c.g.a.b_2> pickSecondary(float pickX, float pickY, boolean translate) {
        return pickFromPool(secondaryPicker, pickX, pickY, translate);
    }

    protected double getCameraOffsetY() {
        return cameraOffset.b;
    }

    public org.c.g.a.b_2 getOrigin() {
        return origin;
    }

    protected void setCameraOffsetY(double offsetY) {
        cameraOffset.b = offsetY;
    }

    protected double getTargetOffsetY() {
        return targetOffset.b;
    }

    /**
     * Copies R().D() into a pooled vector, replaces its second component with node.F(), and passes
     * the result to node.d.
     */
    void applyNodePosition(org.c.d_2 node) {
        org.c.g.a.b_2 pos = matrixPool.obtain();
        pos.a(R().D());
        pos.b = node.F();
        node.d(pos);
        matrixPool.release(pos);
    }

    public boolean setupCamera() {
        org.c.c.a_2 camera = R();
        return applyCamera(camera);
    }

    /**
     * Applies nearPlane and farPlane, then resets the layers; the result is always true.
     */
    protected boolean applyCamera(org.c.c.a_2 camera) {
        camera.a(nearPlane);
        camera.b(farPlane);
        camera.a(0, 150, 0);
        releaseLayers();
        return true;
    }

    /**
     * The fresh camera gets the same settings as the current one would, and S().b(R(), newCam)
     * supplies the result.
     */
    public boolean resetCamera() {
        org.c.c.a_2 newCam = new org.c.c.a_2();
        applyCamera(newCam);
        return S().b(R(), newCam);
    }

    /**
     * Takes the transform, near and far limits and FOV from the config, then resets the layers as
     * applyCamera does.
     */
    public void applyCameraConfig(CameraConfig cfg) {
        org.c.g.c_2 cameraTransform = new org.c.g.c_2(cfg.Transform);
        org.c.c.a_2 cam = R();

        cam.c(cameraTransform.e());
        cam.d(cameraTransform);
        cam.a(cfg.Attributes.Near);
        cam.b(cfg.Attributes.Far);
        cam.c(cfg.Attributes.FOV);
        releaseLayers();
    }

    public void setCameraRotation(org.c.g.e_2 angle) {
        R().a(angle);
    }

    public void setCameraPosition(org.c.g.a.b_2 pos) {
        R().c(pos);
    }

    public void removeObject(org.c.d_2 node) {
        removeObjectThen(node, null);
    }

    /**
     * Collision children leave collisionPicker while the node still holds its Collision_Group;
     * then the node leaves S() and its parent. Picker removal and material release are queued
     * through run, and runnable runs after the materials are released. A null node is ignored, and
     * runnable is then not run.
     */
    public void removeObjectThen(final org.c.d_2 node, Runnable runnable) {
        if (node != null) {
            removeCollisionGroup(node);
            S().b(node);
            org.c.d_2 parent = node.ac();
            if (parent != null)
                parent.g(node);
            removeFromPrimaryPicker(node);
            if (node instanceof BaseNode)
                ((BaseNode) node).onDetach();
            releaseTexturesThen(node, runnable);
        }
    }

    private void releaseTexturesThen(final org.c.d_2 node, final Runnable runnable) {
        run(new org.c.j.a_2() {
            @Override
            protected void a() {
                for (org.c.f.b_2 material : GeometryUtils.collectMaterials(node)) {
                    GeometryUtils.releaseMaterial(ArSceneRenderer.this, node, material);
                }
                if (runnable != null)
                    runnable.run();
            }
        });
    }

    /**
     * The material tracker drops its record before the inherited release.
     */
    @Override
    public boolean a(org.c.f.b_2 texture) {
        textureTracker.releaseMaterial(texture);
        return super.a(texture);
    }

    /**
     * Appends at index S().n(), while addObjectNoStack inserts at 0. When parentNode is given, it
     * is parentNode, not node, that addPendingObject registers for primary and collision picking.
     */
    public void addObject(org.c.d_2 node, org.c.d_2 parentNode) {
        addObjectAtIndex(node, parentNode, S().n());
    }

    public void addObjectNoStack(org.c.d_2 node, org.c.d_2 parentNode) {
        addObjectAtIndex(node, parentNode, 0);
    }

    private void addObjectAtIndex(org.c.d_2 node, org.c.d_2 parentNode, int index) {
        S().a(node, index);
        if (node instanceof BaseNode) {
            ((BaseNode) node).setScene(this);
            ((BaseNode) node).onAttach();
        }
        if (parentNode != null)
            addPendingObject(parentNode);
    }

    /**
     * Queued through run; after W() the node joins primaryPicker and its Collision_Group children
     * join collisionPicker.
     */
    public void addPendingObject(final org.c.d_2 node) {
        run(new org.c.j.a_2() {
            @Override
            protected void a() {
                node.W();
                primaryPicker.add(node);
                addCollisionGroup(node);
            }
        });
    }

    private void removeFromPrimaryPicker(final org.c.d_2 node) {
        run(new org.c.j.a_2() {
            @Override
            protected void a() {
                primaryPicker.removeRecursive(node);
            }
        });
    }

    public void addOverlayObject(final org.c.d_2 node) {
        run(new org.c.j.a_2() {
            @Override
            protected void a() {
                node.W();
                secondaryPicker.add(node);
            }
        });
    }

    public void removeFromOverlay(final org.c.d_2 node) {
        run(new org.c.j.a_2() {
            @Override
            protected void a() {
                secondaryPicker.removeRecursive(node);
            }
        });
    }

    /**
     * Returns null when there is no Collision_Group child or it has no children; children are
     * listed last first, so children 0, 1, 2 give [2, 1, 0].
     */
    public ArrayList<org.c.d_2> getCollisionGroup(org.c.d_2 node) {
        org.c.d_2 colliders = GeometryUtils.findChildByName(node, "Collision_Group");
        ArrayList<org.c.d_2> group = null;
        if (colliders != null) {
            int len = colliders.ad();
            if (len > 0) {
                group = new ArrayList<>(len);
                for (int i = len - 1; i >= 0; i--) {
                    org.c.d_2 child = colliders.c(i);
                    group.add(child);
                }
            }
        }
        return group;
    }

    private void addCollisionGroup(org.c.d_2 node) {
        ArrayList<org.c.d_2> seq = getCollisionGroup(node);
        if (CollectionUtils.isNotEmpty(seq)) {
            for (org.c.d_2 child : seq) {
                collisionPicker.add(child);
            }
        }
    }

    /**
     * Walks the children itself and removes each from collisionPicker at once, not through run.
     */
    private void removeCollisionGroup(org.c.d_2 node) {
        org.c.d_2 colliders = GeometryUtils.findChildByName(node, "Collision_Group");
        if (colliders != null) {
            int len = colliders.ad();
            for (int i = len - 1; i >= 0; i--) {
                org.c.d_2 child = colliders.c(i);
                collisionPicker.removeRecursive(child);
            }
        }
    }

    /**
     * glGetError returns 0 when no error is recorded; a nonzero code is logged with the text from
     * org.c.m.c_2.a and the caller's label.
     */
    protected void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error > 0) {
            AppLog.getLogger().d("OpenGL Error", "OpenGL Error: " + org.c.m.c_2.a(error) + " " + error + " | " + op);
        }
    }

    /**
     * Unprojects the screen point into pickRay and tests the segment between its near and far
     * points against the whole plane through a, b and c. It returns the shared hitPoint, or null
     * on a miss.
     */
    public org.c.g.a.b_2 intersectTriangle(float pickX, float pickY,
                                        org.c.g.a.b_2 a, org.c.g.a.b_2 b, org.c.g.a.b_2 c) {
        pickRay.unproject(this, pickX, pickY);
        wallPlane.a(a, b, c);
        if (RayPlaneIntersector.intersectSegmentPlane(pickRay.getNear(), pickRay.getFar(), wallPlane, hitPoint))
            return hitPoint;
        return null;
    }

    /**
     * Passes the pick handler's result through unchanged, null included.
     */
    private Pair<org.c.d_2, org.c.g.a.b_2> pickAt(float pickX, float pickY) {
        Pair<org.c.d_2, org.c.g.a.b_2> result = getPickHandler().pickObject(pickX, pickY);
        if (result != null) {
            return result;
        }
        return null;
    }

    public boolean pickObject(float px, float py, RenderTransform transform) {
        return pickObjectInfo(px, py, transform, null);
    }

    /**
     * holder.sceneObject is cleared first, so a miss never leaves an earlier result. When the pick
     * handler has no pickables, a triangle is built from tempNode and intersected at (P()/2,
     * Q()/2) instead; holder.sceneObject then stays null.
     */
    public boolean pickObjectInfo(float px, float py, RenderTransform transform, SceneObjectHolder holder) {
        if (holder != null)
            holder.sceneObject = null;

        if (getPickHandler().hasPickables()) {
            Pair<org.c.d_2, org.c.g.a.b_2> pair = pickAt(px, py);
            if (pair != null) {
                transform.setPositionVector(pair.second);
                transform.setRotation(pair.first.K());
                if (holder != null)
                    holder.sceneObject = pair.first;
                return true;
            }
            return false;
        } else {
            // Fallback: tempNode is placed targetOffset.c (300 by default) from R(), and h() gets
            // the second component of R().D(); a is tempNode's position, b its position after
            // g(0.5), and c is b combined with the offset chosen below. The triangle is
            // intersected at the center P() / 2, Q() / 2, not at (px, py), and holder.sceneObject
            // stays null.
            GeometryUtils.placeAtDistance(R(), tempNode, (float) targetOffset.c);
            tempNode.h(R().D().b);
            tempNode.d(R().D());
            final org.c.g.a.b_2 a = matrixPool.obtain();
            a.a(tempNode.D());
            final org.c.g.a.b_2 b = matrixPool.obtain();
            tempNode.g(0.5);
            b.a(tempNode.D());
            final org.c.g.a.b_2 c = matrixPool.obtain();
            final org.c.g.a.b_2 offset = matrixPool.obtain();

            final org.c.g.e_2 normal = quaternionPool.obtain();
            // Rotations 0 and 8 start from getRightDirection, while 9 and every other value start
            // from getForwardDirection; 0 and 9 also apply offset.b().
            switch (getScreenRotation()) {
                case 0: {
                    GeometryUtils.getRightDirection(R(), offset);
                    offset.b();
                }
                break;
                case 8: {
                    GeometryUtils.getRightDirection(R(), offset);
                }
                break;
                case 9: {
                    GeometryUtils.getForwardDirection(R(), offset);
                    offset.b();
                }
                break;
                default:
                    GeometryUtils.getForwardDirection(R(), offset);
                    break;
            }
            offset.a(0.5);
            c.a(b).b(offset);
            quaternionPool.release(normal);
            matrixPool.release(offset);
            final org.c.g.a.b_2 hit = intersectTriangle(P() / 2.f, Q() / 2.f, a, b, c);

            matrixPool.release(a);
            matrixPool.release(b);
            matrixPool.release(c);

            // A miss passes null as the position and returns false.
            transform.setPositionVector(hit);
            return hit != null;
        }
    }

    public boolean pickCenterObject(RenderTransform transform, SceneObjectHolder holder) {
        return pickObjectInfo(P() / 2.f, Q() / 2.f, transform, holder);
    }

    /**
     * The plane height is origin.b, 0 by default, while getCenterPointOffset uses origin.b plus
     * 290; both return the shared scratchVector or null.
     */
    public org.c.g.a.b_2 getCenterHit() {
        return pickPlanePoint(P() / 2.f, Q() / 2.f, origin.b);
    }

    public org.c.g.a.b_2 getCenterPointOffset() {
        return pickPlanePoint(P() / 2.f, Q() / 2.f, origin.b + getCameraOffsetY());
    }

    public org.c.g.a.b_2 pickPlanePoint(float px, float py, double y) {
        return isPointOnPlane(px, py, y, scratchVector) ? scratchVector : null;
    }

    /**
     * floorPlane is set from (0, 1, 0, -y) on each call; a hit counts only when none of the three
     * components is NaN.
     */
    public boolean isPointOnPlane(float px, float py, double y, org.c.g.a.b_2 position) {
        pickRay.unproject(this, px, py);
        floorPlane.a(0, 1, 0, -y);
        if (RayPlaneIntersector.intersectSegmentPlane(pickRay.getNear(), pickRay.getFar(), floorPlane, position)) {
            if (!Double.isNaN(position.a) && !Double.isNaN(position.b) && !Double.isNaN(position.c)) {
                return true;
            }
        }
        return false;
    }

    public Pair<org.c.d_2, org.c.g.a.b_2> pickCollision(float pickX, float pickY,
                                         boolean translate) {
        return pickFromPool(collisionPicker, pickX, pickY, translate);
    }

    /**
     * Distance over the first and third components: with the default 2000, (600, 800) gives 1000,
     * which is not below 1000 and so is outside.
     */
    public boolean isInsideView(double px, double pz) {
        double d = Math.sqrt(px * px + pz * pz);
        return d < viewRadius / 2;
    }

    /**
     * Both height limits are exclusive: with the defaults, py must lie strictly between 0 and 300.
     */
    public boolean isInsideBounds(double px, double py, double pz) {
        if (isInsideView(px, pz)
                && (py < viewHeight + origin.b && py > origin.b)) {
            return true;
        }
        return false;
    }

    public MaterialAssetLoader getMaterialTracker() {
        return textureTracker;
    }

    /**
     * Adds the animation and calls i() only when m() is false; removeAnimation calls c() only when
     * m() is true and then removes it either way.
     */
    public void addAnimation(org.c.a.a_2 animation) {
        if (!animation.m()) {
            S().a(animation);
            animation.i();
        }
    }

    public void removeAnimation(org.c.a.a_2 animation) {
        if (animation.m())
            animation.c();
        S().b(animation);
    }

    /**
     * Rotation 0 gives (M() - y, x), 8 gives (y, N() - x) and 9 gives (M() - x, N() - y); every
     * other value, 1 included, leaves the point as it is. x and y arrive as copies, so vector may
     * be the object that supplied them, as mapScreenPoint relies on.
     */
    public void mapTouchPoint(float x, float y, PointF2 vector) {
        // Rotate the point to match the screen orientation
        switch (getScreenRotation()) {
            case 0: {
                vector.x = M() - y;
                vector.y = x;
            }
            break;
            case 8: {
                vector.x = y;
                vector.y = N() - x;
            }
            break;
            case 9: {
                vector.x = M() - x;
                vector.y = N() - y;
            }
            break;
            default: {
                vector.x = x;
                vector.y = y;
            }
            break;
        }
    }

    /**
     * Returns the current screen orientation value.
     */
    /**
     * Back to the portrait rotation the renderer starts with.
     */
    public void resetScreenRotation() {
        setScreenRotation(1);
    }

    /**
     * Releases a texture the scene no longer shows.
     */
    public void removeTexture(org.c.f.d.d_2 texture) {
        org.c.f.d.l.a().d(texture);
        org.c.f.d.l.a().b(texture);
    }

    /**
     * Releases a material the scene no longer uses.
     */
    public void removeMaterial(org.c.f.b_2 material) {
        a(material);
    }

    /**
     * The lower and upper transforms a placement is kept between.
     */
    public PlacementRange getPlacementTool() {
        return placementRange;
    }

    private final PlacementRange placementRange = new PlacementRange();

    /**
     * Both holders are created with the renderer and handed out by reference, so callers edit them
     * in place.
     */
    public static class PlacementRange {
        private final TransformValue lower = new TransformValue();
        private final TransformValue upper = new TransformValue();

        public TransformValue getLower() {
            return lower;
        }

        public TransformValue getUpper() {
            return upper;
        }
    }

    public static class TransformValue {
        private final com.elvozo.utils.geom.Transform value = new com.elvozo.utils.geom.Transform();

        /**
         * setValue goes through copyFrom on the held instance, so the reference never changes;
         * getValue returns that held instance.
         */
        public void setValue(com.elvozo.utils.geom.Transform transform) {
            value.copyFrom(transform);
        }

        public com.elvozo.utils.geom.Transform getValue() {
            return value;
        }
    }

    public int getScreenRotation() {
        return screenRotation;
    }

    /**
     * Same as setGridVisible.
     */
    public void setVisible(boolean visible) {
        setGridVisible(visible);
    }

    /**
     * Forces the AR tracker visuals on or off.
     */
    public void setGridVisible(boolean active) {
        // Has no effect when no tracker exists, as is the case outside arMode.
        if (arOverlay != null)
            arOverlay.setForced(active);
    }

    /**
     * Called from createArOverlay, which b runs only in arMode.
     */
    protected BaseTracker createArBackend() {
        return new PlaneTracker(this);
    }

    protected BaseTracker getArBackend() {
        return arOverlay;
    }

    /**
     * Check whether to show or hide the floor indicators
     */
    private void updateFloorGridVisibility() {
        if (floorGrid != null) {

            // Shown only when AR is enabled, exactly one sketch node exists, it is a floor item,
            // and its model is non-null and on screen; every other branch hides it. Nothing
            // happens while floorGrid is still null.
            if (arEnabled) {
                if (gestureList.size() == 1) {
                    SketchNode shape = gestureList.get(0);
                    if (shape.isFloorItem()) {
                        BaseNode node = shape.getModel();
                        if (node != null && node.isOnScreen(this)) {
                            floorGrid.d(true);
                            floorGrid.isBeyondAngle(R());
                            floorGrid.updatePosition(node);
                        } else
                            floorGrid.d(false);
                    } else
                        floorGrid.d(false);
                } else
                    floorGrid.d(false);
            } else
                floorGrid.d(false);
        }
    }

    /**
     * Reads the pixel buffer's height; viewport is null until the first surface callback runs
     * createViewport.
     */
    public int getViewportWidth() {
        return viewport.getHeight();
    }

    public int getViewportHeight() {
        return viewport.getWidth();
    }

    /**
     * Adding A then B sets A.next to B and B.prev to A; each later segment links to the last one
     * in segmentList.
     */
    public void addSketchNode(SketchNode shape) {
        synchronized (gestureList) {
            gestureList.add(shape);
            if (shape instanceof MeasureSegment) {
                MeasureSegment segment = (MeasureSegment) shape;
                segmentList.add(segment);
                if (segmentList.size() > 1) {
                    MeasureSegment prev = segmentList.get(segmentList.size() - 2);
                    prev.setNext(segment);
                    segment.setPrev(prev);
                }
            }
        }
    }

    /**
     * Unlinks the segment from its neighbours without joining them, so removing B from A-B-C
     * leaves A and C unlinked. The model is removed from the scene after the lock is released.
     */
    public void removeSketchNode(SketchNode shape) {
        synchronized (gestureList) {
            gestureList.remove(shape);
            if (shape instanceof MeasureSegment) {
                segmentList.remove(shape);
                MeasureSegment prev = ((MeasureSegment) shape).getPrev();
                if (prev != null)
                    prev.setNext((MeasureSegment) null);
                MeasureSegment next = ((MeasureSegment) shape).getNextSegment();
                if (next != null)
                    next.setPrev((MeasureSegment) null);
            }
        }
        removeObject(shape.getModel());
    }

    /**
     * Returns the first node in insertion order whose model is the given node or one of its
     * ancestors, or null.
     */
    public SketchNode findSketchNodeFor(org.c.d_2 node) {
        synchronized (gestureList) {
            for (SketchNode n : gestureList) {
                if (GeometryUtils.isSelfOrDescendantOf(node, n.getModel()))
                    return n;
            }
        }
        return null;
    }

    public int getSegmentCount() {
        return segmentList.size();
    }

    /**
     * Returns null when no segment has been added.
     */
    public MeasureSegment getFirstSegment() {
        synchronized (gestureList) {
            return segmentList.size() > 0 ? segmentList.get(0) : null;
        }
    }

    public MeasureSegment getLastSegment() {
        synchronized (gestureList) {
            return segmentList.size() > 0 ? segmentList.get(segmentList.size() - 1) : null;
        }
    }

    /**
     * The swap is done in a task so it follows the ordering of run.
     */
    private void replaceDirty(final SpacePlacer node1, final SpacePlacer node2) {
        run(new org.c.j.a_2() {
            @Override
            protected void a() {
                if (node1 != null)
                    dirtyNodes.remove(node1);
                if (node2 != null)
                    dirtyNodes.add(node2);
            }
        });
    }

    public void setBackgroundLayer(SpacePlacer layer) {
        replaceDirty(backgroundLayer, layer);
        backgroundLayer = layer;
    }

    public SpacePlacer getBackgroundLayer() {
        return backgroundLayer;
    }

    public void setShadowLayer(PlacementMarkerTool layer) {
        replaceDirty(shadowLayer, layer);
        shadowLayer = layer;
    }

    public void setPatternLayer(PerimeterTool layer) {
        replaceDirty(patternLayer, layer);
        patternLayer = layer;
    }

    public void setEffectLayer(WindowSketchNode layer) {
        replaceDirty(effectLayer, layer);
        effectLayer = layer;
    }

    /**
     * Before the first frame ends, tasks queue in order and are handed to b at the end of that
     * frame; afterwards this call hands them to b directly.
     */
    public void run(org.c.j.a_2 task) {
        synchronized (pendingTasks) {
            if (!frameDrawn) {
                pendingTasks.add(task);
                return;
            }
        }
        b(task);
    }

    public void setPickHandler(SceneRenderer pickHandler) {
        this.pickHandler = pickHandler;
    }

    public SceneRenderer getPickHandler() {
        return pickHandler;
    }

    /**
     * Reads the list in the field named mMaterialList by reflection and checks membership with
     * indexOf, which compares with equals.
     */
    public boolean isMaterialRegistered(org.c.f.b_2 texture) {
        List<?> table = (List<?>) ReflectionUtils.getFieldValue(org.c.f.c_2.c(), ReflectionUtils.findField(org.c.f.c_2.class, "mMaterialList"));
        return table.indexOf(texture) >= 0;
    }

    /**
     * Acts only when the parent is a node other than orphanage: the position becomes D() combined
     * through b with parent.ak(), the rotation becomes K() combined with the parent's chain
     * transform, and the node is then attached under orphanage. Any other node is left unchanged.
     */
    public void liftNode(org.c.d_2 node) {
        org.c.d_2 parent = node.ac();
        if (hasParentNode(node)) {
            node.c(node.D().b(parent.ak()));
            org.c.g.e_2 normal = quaternionPool.obtain();
            GeometryUtils.computeChainTransform(parent, normal);
            node.b(node.K().b(normal));
            quaternionPool.release(normal);

            orphanage.f(node);
        }
    }

    /**
     * A node under a real parent is first lifted to orphanage; then its rotation and position are
     * re-expressed against the new parent before parent.f(node) attaches it. The vector from
     * getTempMatrix goes back through releaseTempMatrix.
     */
    public void reparentNode(org.c.d_2 parent, org.c.d_2 node) {
        org.c.d_2 oldParent = node.ac();
        if (oldParent != null && oldParent != orphanage)
            liftNode(node);

        org.c.g.e_2 normal = quaternionPool.obtain();
        GeometryUtils.computeChainTransform(parent, normal);
        normal.b();
        node.b(node.K().b(normal));
        quaternionPool.release(normal);

        org.c.g.a.b_2 pos = getTempMatrix().a(node.D())
                .c(parent.ak());
        pos.c(-normal.i());
        node.c(pos);
        parent.f(node);
        releaseTempMatrix(pos);
    }

    public boolean hasParentNode(org.c.d_2 node) {
        org.c.d_2 parent = node.ac();
        return parent != null && parent != orphanage;
    }

    public void setArEnabled(boolean active) {
        arEnabled = active;
    }

    public boolean isArMode() {
        return arMode;
    }

    /**
     * With translate, the point is copied into a pooled PointF2, mapped through mapTouchPoint, and
     * picked at the mapped values; the PointF2 is then returned to the pool.
     */
    public Pair<org.c.d_2, org.c.g.a.b_2> pickFromPool(PickingContainer<? extends org.c.d_2> container,
                                                   float pickX, float pickY, boolean translate) {
        Pair<org.c.d_2, org.c.g.a.b_2> result;
        if (translate) {
            PointF2 screen = vector2Pool.obtain();
            screen.x = pickX;
            screen.y = pickY;
            mapScreenPoint(screen);
            result = container.pick(screen.x, screen.y);
            vector2Pool.release(screen);
        } else
            result = container.pick(pickX, pickY);
        return result;
    }

    public void mapScreenPoint(PointF2 screenPoint) {
        mapTouchPoint(screenPoint.x, screenPoint.y, screenPoint);
    }

    /**
     * All three effects are removed first and added back only when active; before createGuides has
     * run, only gridVisible changes.
     */
    public void setGridEnabled(boolean active) {
        synchronized (this) {
            gridVisible = active;
            if (selectionHelper != null) {
                selectionHelper.b(gridLineH);
                selectionHelper.b(guideHorizontal);
                selectionHelper.b(guideVertical);
                if (active) {
                    selectionHelper.a(gridLineH);
                    selectionHelper.a(guideHorizontal);
                    selectionHelper.a(guideVertical);
                }
            }
        }
    }

    public boolean isReady() {
        return true;
    }

    public double getDefaultHeight() {
        return 0;
    }

    /**
     * Projects with the bounds from getViewportBounds; mapNodePointToScreen does the same but also
     * passes node.al().h().
     */
    public void mapPointToScreen(org.c.g.a.b_2 source, PointF2 screen) {
        org.c.c.a_2 cam = R();
        GeometryUtils.projectToScreen(cam, source, getViewportBounds(), screen);
    }

    public void mapNodePointToScreen(org.c.d_2 node, org.c.g.a.b_2 source, PointF2 screen) {
        org.c.c.a_2 cam = R();
        GeometryUtils.projectToScreenWithMatrix(cam, node.al().h(), source, getViewportBounds(), screen);
    }

    public int[] getViewportBounds() {
        viewportBounds[2] = getViewportHeight();
        viewportBounds[3] = getViewportWidth();

        return viewportBounds;
    }

    public static int getAccentColor() {
        return accentColor;
    }

    public static void setAccentColor(int accentColor) {
        ArSceneRenderer.accentColor = accentColor;
    }

    /**
     * Takes effect at the next applyCamera, reached through setupCamera or resetCamera.
     */
    public void setNearClip(float nearClip) {
        nearPlane = nearClip;
    }

    public void setFarClip(float farClip) {
        farPlane = farClip;
    }

    /**
     * Each vector obtained here must be handed back through releaseTempMatrix.
     */
    protected org.c.g.a.b_2 getTempMatrix() {
        return matrixPool.obtain();
    }

    protected void releaseTempMatrix(org.c.g.a.b_2 tempMatrix) {
        matrixPool.release(tempMatrix);
    }
}
