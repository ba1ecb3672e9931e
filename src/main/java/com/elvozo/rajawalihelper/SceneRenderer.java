/*
 * Builds and maintains the room scene behind the sketch editor and answers the editor's picking
 * requests. commitEdit queues three steps on the render thread: the background and camera (an
 * image texture for live designs, a plane in the wall color otherwise), then the room walls with
 * the placement frustum, then a light. The background object, the walls and the light are created
 * only once and kept in fields. Objects registered through addObject form the pool searched by
 * pickObject, while hitTest asks the context for the object under a screen point and reports the
 * shape pair of a gap layout. saveFiles swaps three textures on the background material and then
 * refreshes the wall color.
 */
package com.elvozo.rajawalihelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.cache.CacheTarget;
import com.elvozo.domain.sketch3d.CameraConfig;
import com.elvozo.rajawalihelper.frustum.Frustum;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.overlay.RoomWalls;
import com.elvozo.rajawalihelper.overlay.SpaceGapLayout;
import com.elvozo.rajawalihelper.picking.PickingContainer;
import com.elvozo.shaders.physbased.PhysBasedFragmentShader;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.threed.LiveDesignImage;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.tools.EditorCallback;
import com.elvozo.thumbs.ThumbSizedImageSource;
import com.elvozo.utils.geom.Size2;

import java.io.File;
import java.util.Set;

public class SceneRenderer implements EditorCallback {

    /**
     * Renderer that owns the scene; scene edits in this class are queued through its run method.
     */
    private final ArSceneRenderer context;
    /**
     * Pool of pickable objects, filled by addObject and searched by pickObject.
     */
    private final PickingContainer<org.c.d_2> selector;
    /**
     * Output holders reused by every hitTest call.
     */
    private final RenderTransform hitResult = new RenderTransform();
    private final SceneObjectHolder pickResult = new SceneObjectHolder();
    private RoomWalls root;
    /**
     * Background object, created on the first setupBackground call and reused afterwards; its
     * material is replaced when the image or the wall color changes.
     */
    private org.c.d_2 scene;
    /**
     * Last textures attached by saveFiles, kept so that the next call can detach and remove them
     * before attaching replacements.
     */
    private org.c.f.d.n albedoTexture;
    private org.c.f.d.n bakedTexture;
    private org.c.f.d.n rswTexture;
    private GammaColorMaterial wallColor;
    private Frustum cursor;
    /**
     * Background image size in pixels, pushed to the sketch view: 1920 by 1080 when the
     * room-sketch background is first created, and the bitmap size whenever an image loads.
     */
    private int textureWidth;
    private int textureHeight;
    private final SketchManager designer;
    private org.c.d.b_2 light;

    public SceneRenderer(ArSceneRenderer context, SketchManager designer) {
        this.context = context;
        // Registers itself as the context's pick handler, which is how SpacePlacer reaches
        // getRoot.
        this.context.setPickHandler(this);
        this.designer = designer;
        selector = new PickingContainer<>(context);
    }

    /**
     * After the first commit, the walls and the light are skipped and only the background and
     * camera are refreshed.
     */
    @Override
    public void commitEdit() {

        context.run(new org.c.j.a_2() {

            @Override
            protected void a() {
                setupBackground();
                setupRoot();
                ensureLight();
            }
        });
    }

    private void ensureLight() {
        // Created and added to the scene only once; later commits reuse it.
        if (light == null) {
            light = new org.c.d.b_2(0, 1, 1);
            context.S().a(light);
        }
    }

    private void setupBackground() {
        Sketch currentSketch = designer.getCurrentSketch();
        CameraConfig preferredCamera;
        if (isLiveDesign()) {
            // Live design: the texture comes from the current live design image, read from the
            // disk cache when a non-empty file exists there and otherwise downloaded first at
            // viewport size.
            if (scene == null) {
                scene = new org.c.i.d_2();
                scene.i(false);
                context.addObjectNoStack(scene, null);
            }
            final LiveDesignImage liveDesignImage = currentSketch.getAttributes3d().Sketch3dBlob.LiveDesignData.getCurrentImage();
            preferredCamera = liveDesignImage.Camera;

            final String url = liveDesignImage.Url;
            File file = BaseElvozoApplication.getInstance2().getStorage().getDiskCache().getFile(url);
            if (file != null && file.length() > 0) {
                loadTexture(file);
            } else {
                // After the download the file is looked up again; if it is missing, the old
                // material stays in place.
                BaseElvozoApplication.getInstance2().getStorage().enqueueLoad(url, 0, false, new ThumbSizedImageSource(url, true), new CacheTarget() {

                    @Override
                    public void onLoaded() {
                        File file = BaseElvozoApplication.getInstance2().getStorage().getDiskCache().getFile(url);
                        if (file != null) {
                            loadTexture(file);
                        }
                    }

                    @Override
                    public int getTargetWidth() {
                        return context.getViewportWidth();
                    }

                    @Override
                    public int getTargetHeight() {
                        return context.getViewportHeight();
                    }
                });
            }
        } else {
            // Room sketch: each call releases the previous material and installs a plain one in
            // the sketch's wall color.
            preferredCamera = currentSketch.getRoom().Camera;
            if (scene == null) {
                scene = new org.c.i.d_2();
                scene.i(false);
                textureWidth = 1920;
                textureHeight = 1080;
                designer.getSketchView().setSize(textureWidth, textureHeight);
                context.addObjectNoStack(scene, null);
            }
            org.c.f.b_2 oldMaterial = scene.af();
            if (oldMaterial != null) {
                GeometryUtils.releaseMaterial(context, scene, oldMaterial);
            }
            wallColor = new GammaColorMaterial(currentSketch.getAttributes3d().WallColor);
            org.c.f.b_2 material1 = new org.c.f.b_2(new MinimalVertexMaterial(), wallColor);
            material1.a(1f);
            scene.a(material1);
        }
        // Both branches end by applying the chosen camera.
        context.applyCameraConfig(preferredCamera);
    }

    /**
     * On the render thread, decodes the file, releases the old material and installs one that
     * holds the image as its texture. Only when that succeeds is the bitmap size copied into
     * textureWidth and textureHeight, the sketch view and the current sketch.
     */
    private void loadTexture(final File file) {
        context.run(new org.c.j.a_2() {

            @Override
            protected void a() {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                org.c.f.b_2 material = scene.af();
                if (material != null) {
                    GeometryUtils.releaseMaterial(context, scene, material);
                }
                org.c.f.d.e_2 texture = new org.c.f.d.e_2(PhysBasedFragmentShader.normalTextureName, file.getName(), bitmap);
                org.c.f.b_2 material1 = new org.c.f.b_2();
                try {
                    material1.a(texture);
                    material1.a(0f);
                    scene.a(material1);
                    textureWidth = bitmap.getWidth();
                    textureHeight = bitmap.getHeight();
                    designer.getSketchView().setSize(textureWidth, textureHeight);
                    designer.getCurrentSketch().setSize(new Size2(textureWidth, textureHeight));
                } catch (org.c.f.d.d_2.b_2 e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setLocked(boolean locked) {
        context.connectSegments(locked);
    }

    /**
     * The body runs only the first time. The size comes from the room mesh or from the default
     * 400, 295, 400; live designs also pass (1e6, 1, 1e6) to size.d.
     */
    private void setupRoot() {

        if (root == null) {
            org.c.g.a.b_2 size;
            if (designer.getCurrentSketch().getRoom() != null) {
                size = GeometryUtils.toMatrix4FromSize(designer.getCurrentSketch().getRoom().Mesh.Attributes.Size);
            } else {
                size = new org.c.g.a.b_2(400, 295, 400);
            }
            if (isLiveDesign()) {
                size.d(new org.c.g.a.b_2(1e6, 1, 1e6));
            }
            root = new RoomWalls(size, isLiveDesign());
            root.hideWalls();
            root.a(0, 0, 0);

            context.addObject((org.c.d_2) root, (org.c.d_2) null);

            // Only the left, back and right walls become pickable.
            addObject(root.getLeftWall());
            addObject(root.getBackWall());
            addObject(root.getRightWall());

            // The placement frustum is built from the world-transformed corners of the walls'
            // bounding box.
            cursor = new Frustum(root.getBoundingBox().getTransformedCorners(root.C()));
        }
    }

    /**
     * Answers only for gaps: when the object under (x, y) is a SpaceGapLayout, its shapes A and B
     * are returned, and otherwise null.
     */
    @Override
    public kotlin.Pair<Point3dShape, Point3dShape> hitTest(float x, float y) {
        kotlin.Pair<Point3dShape, Point3dShape> res = null;
        context.pickObjectInfo(x, y, hitResult, pickResult);
        if (pickResult.sceneObject instanceof SpaceGapLayout) {
            SpaceGapLayout gap = ((SpaceGapLayout) pickResult.sceneObject);
            res = new kotlin.Pair<Point3dShape, Point3dShape>(gap.getShapeA(), gap.getShapeB());
        }
        // Clears the reused holder so that it keeps no reference to the picked object until the
        // next call.
        pickResult.sceneObject = null;
        return res;
    }

    @Override
    public boolean isAvailable() {
        return context.isReady();
    }

    private boolean isLiveDesign() {
        return designer.getCurrentSketch().isLiveDesign();
    }

    /**
     * Registers a pickable for pickObject; removeObject takes a child out together with its
     * descendants.
     */
    public void addObject(org.c.d_2 child) {
        child.W();
        selector.add(child);
    }

    public Set getPickables() {
        return selector.copyObjects();
    }

    public void removeObject(org.c.d_2 child) {
        selector.removeRecursive(child);
    }

    /**
     * Searches only the registered pickables, not the whole scene.
     */
    public Pair<org.c.d_2, org.c.g.a.b_2> pickObject(float x, float y) {
        return context.pickFromPool(selector, x, y, true);
    }

    /**
     * On the render thread, each of the albedo, baked and RSW textures replaces its predecessor:
     * the old texture is detached from the background material and removed from the context, then
     * the new bitmap is decoded and attached. A failure stops the remaining swaps and is only
     * printed. The wall color refresh is queued after that task.
     */
    @Override
    public void saveFiles(final File albedoFile, final File bakedFile, final File rswFile) {
        context.run(new org.c.j.a_2() {

            @Override
            protected void a() {
                try {
                    org.c.f.b_2 material = scene.af();
                    if (albedoTexture != null) {
                        material.b(albedoTexture);
                        context.removeTexture(albedoTexture);
                    }
                    albedoTexture = new org.c.f.d.n("uAlbedoTexture", BitmapFactory.decodeFile(albedoFile.getAbsolutePath()));
                    material.a(albedoTexture);
                    if (bakedTexture != null) {
                        material.b(bakedTexture);
                        context.removeTexture(bakedTexture);
                    }
                    bakedTexture = new org.c.f.d.n("uBakedTexture", BitmapFactory.decodeFile(bakedFile.getAbsolutePath()));
                    material.a(bakedTexture);
                    if (rswTexture != null) {
                        material.b(rswTexture);
                        context.removeTexture(rswTexture);
                    }
                    rswTexture = new org.c.f.d.n("uRSWTexture", BitmapFactory.decodeFile(rswFile.getAbsolutePath()));
                    material.a(rswTexture);
                } catch (org.c.f.d.d_2.b_2 e) {
                    e.printStackTrace();
                }
            }
        });
        refreshWallColor();
    }

    /**
     * Reloads the sketch's wall color into the material on the render thread; wallColor is
     * assigned only by the room-sketch branch of setupBackground.
     */
    public void refreshWallColor() {
        context.run(new org.c.j.a_2() {

            @Override
            protected void a() {
                wallColor.loadColor(designer.getCurrentSketch().getAttributes3d().WallColor);
            }
        });

    }

    /**
     * Null until setupRoot has run; the same holds for getRoot.
     */
    public Frustum getPlacer() {
        return cursor;
    }

    public RoomWalls getRoot() {
        return root;
    }

    public boolean isPreviewMode() {
        return designer.isRoomDesigner();
    }

    public boolean hasPickables() {
        return selector.size() > 0;
    }

}
