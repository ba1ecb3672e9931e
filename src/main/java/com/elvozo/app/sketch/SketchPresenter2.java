/*
 * Owns the current sketch document and gallery for the sketch screen and connects them to the
 * SketchLayout's manager and the Rajawali surface's renderer. loadSketch hands the document to the
 * manager. When the document holds a space, loadSketch also waits for the sketch check and then
 * places the space as a 3D product, rejects it on an ARCore renderer, or adds it as a 2D
 * ProductItem. placeProduct switches the manager's current layer to the tool that places that
 * space.
 */
package com.elvozo.app.sketch;

import android.content.Context;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.ElvozoRajawaliSurface;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.tracking.ar.ArCoreRenderer;
import com.elvozo.sketch.SketchEvents;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.sketch.item.ProductItem;
import com.elvozo.sketch.item.Tile3dItem;
import com.elvozo.sketch.model.SketchDocument;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.tools.AbstractPlacementTool;
import com.elvozo.sketch.tools.PrimaryItemTool;
import com.elvozo.sketch.tools.SpacePlacementTool;
import com.elvozo.utils.Callback;

public class SketchPresenter2 {

    /**
     * Supplies the sketch manager; the surface supplies the context and the renderer.
     */
    private final SketchLayout layout;
    private final ElvozoRajawaliSurface surface;
    private Gallery gallery;
    private SketchDocument sketch;

    public SketchPresenter2(SketchLayout layout, ElvozoRajawaliSurface surface) {
        this.layout = layout;
        this.surface = surface;
    }

    public SketchManager getSketchManager() {
        return layout.getSketchManager();
    }

    public void loadSketch() {
        // Without a document set through setSketch, loading does nothing.
        if (sketch == null) {
            return;
        }
        SketchManager sketchManager = getSketchManager();
        final Space space = sketch.getSpace();
        if (space != null) {
            GeometryUtils.scheduleSketchCheck(new SketchStateListener() {
                @Override
                public void onStateChanged(boolean isInitialized) {
                    // A 3D model is placed at once outside AR mode, and in AR mode only after the
                    // check reports initialization.
                    if (space.hasThreeDModel() && (!getRenderer().isArMode() || isInitialized)) {
                        placeProduct(space);
                    } else if (getRenderer() instanceof ArCoreRenderer) {
                        showCannotAdd2d();
                    } else {
                        ProductItem productItem = new ProductItem();
                        productItem.setSpace(space);
                        productItem.setDocument(sketch.sketch);
                        // Any other renderer gets the space as a 2D shape appended to the
                        // document's own shapes.
                        sketch.sketch.getShapes().add(productItem);
                    }
                }
            });
        }
        sketchManager.loadSketch(sketch, new SketchStateListener() {
            @Override
            public void onStateChanged(boolean isInitialized) {
                // The layout redraws, through postToBackground, each time the manager reports a
                // state change.
                BaseElvozoApplication.getInstance2().postToBackground(new Callback() {

                    @Override
                    public void call() {
                        layout.invalidateSketch();
                    }
                });
            }
        });
    }


    public void setSketch(SketchDocument sketch) {
        this.sketch = sketch;
    }

    public SketchDocument getSketch() {
        return sketch;
    }

    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }


    public Context getContext() {
        return surface.getContext();
    }

    public Gallery getGallery() {
        return gallery;
    }


    public SketchLayout getLayout() {
        return layout;
    }

    public ArSceneRenderer getRenderer() {
        return surface.getRenderer();
    }

    public ElvozoRajawaliSurface getSurface() {
        return surface;
    }

    public void setFloorPlanMode(boolean enable) {
        // Only enabling is logged.
        if (enable) {
            BaseElvozoApplication.getInstance2().logMessage(SketchEvents.INSTANCE.getFloorPlanEvent());
        }
        SketchTool sketchTool = getSketchManager().getCurrentLayer();
        // Layers that are not placement tools are left unchanged.
        if (sketchTool instanceof AbstractPlacementTool) {
            AbstractPlacementTool pt = (AbstractPlacementTool) sketchTool;
            pt.setActive(enable);
        }
    }

    public void placeProduct(final Space space) {
        getRenderer().run(new org.c.j.a_2() {
            @Override
            protected void a() {
                BaseElvozoApplication.getInstance2().postToBackground(new Callback() {
                    @Override
                    public void call() {
                        PrimaryItemTool primaryTool = null;
                        AbstractPlacementTool placementLayer;

                        // A tile replaces the space of an existing Tile3dItem when the sketch has
                        // one; otherwise the primary item tool is given the space.
                        if (space.getProdType() == Space.ProdType.Tile) {
                            Tile3dItem tile3dItem = getSketchManager().findFirst(Tile3dItem.class);
                            if (tile3dItem != null) {
                                tile3dItem.setSpace(space);
                            } else {
                                primaryTool = getSketchManager().getToolRegistry().getPrimaryItemTool();
                                primaryTool.setSpace(space);
                            }
                            // Stays null when an existing tile took the space.
                            placementLayer = primaryTool;
                        } else {
                            SpacePlacementTool spacePlacementTool = getSketchManager().getToolRegistry().getSpacePlacementTool();
                            placementLayer = spacePlacementTool;
                            // Every other product type goes through the space placement tool, with
                            // null as the second argument.
                            spacePlacementTool.setSpace(space, null);
                        }
                        getSketchManager().setCurrentLayer(placementLayer);
                    }
                });
            }
        });
    }


    public void showCannotAdd2d() {
        // The view receives the key of the message, not its text.
        getSketchManager().getSketchView().showError("can_not_add_2d_products");
    }

}
