/*
 * Runs a two-handle tool as a three-state gesture on top of SpacePlacer. The handler from
 * createZeroModeHandler inspects the pointer and writes mode. The drag action from
 * createOneModeHandler then moves the first handle, the second handle or the whole item according
 * to that mode. The handler from createDragHandler finishes with the matching visual call.
 * computeHit picks the centre object and remembers it, so getPointPair can report the two shapes
 * of a SpaceGapLayout selection.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.rajawalihelper.overlay.SizedPlaceable;
import com.elvozo.rajawalihelper.overlay.SpaceGapLayout;
import com.elvozo.rajawalihelper.ui.TextLabelProvider;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.tools.PointPairSketchView;

public abstract class MultiModeTool extends SpacePlacer implements TextLabelProvider, PointPairSketchView {

    // 0: dragging the first handle, 1: dragging the second handle, 2: moving the whole item
    protected int mode = 2;
    /**
     * Written only by computeHit and kept when a later pick finds nothing.
     */
    private org.c.d_2 selectedNode;

    public MultiModeTool(ArSceneRenderer renderer) {
        super(renderer);
    }

    /**
     * Scratch transform for picks in the drag action; its position is used within the same call.
     */
    private final RenderTransform selector = new RenderTransform();
    private final SceneObjectHolder modeSelector = new SceneObjectHolder();

    @Override
    protected RenderTransform computeHit() {
        scene.pickCenterObject(tmpTransform, modeSelector);
        if (modeSelector.sceneObject != null) {
            selectedNode = modeSelector.sceneObject;
            org.c.g.a.b_2 target = tmpTransform.getPosition();
            // target is passed as both input and output, so the subclass's layout writes its
            // result back into that same object before tmpTransform is returned.
            applyPlacement(selectedNode, target, null, target);
            return tmpTransform;
        }
        return null;
    }

    @Override
    protected ArrayStateHandler createTapHandler() {
        return createZeroModeHandler();
    }

    @Override
    protected TargetedHandler createSnapHandler() {
        return createOneModeHandler();
    }

    @Override
    protected PointerHandler createRotateHandler() {
        return createDefaultHandler();
    }

    protected HitTestHandler createZeroModeHandler() {
        return new HitTestHandler(this) {
            @Override
            protected void a() {
                super.a();
                // canDrag wins over canRotate when both hold. Mode 0 pairs prepareVisuals here
                // with updateVisuals in the createDragHandler handler, and mode 1 pairs
                // attachVisuals with detachVisuals.
                if (canDrag(pointer)) {
                    mode = 0;
                    ((SizedPlaceable) getModel()).prepareVisuals();
                } else if (canRotate(pointer)) {
                    mode = 1;
                    ((SizedPlaceable) getModel()).attachVisuals();
                } else {
                    mode = 2;
                }
            }
        };
    }

    protected ScaledDragHandler createOneModeHandler() {
        return new WallTool.WallDragAction(this) {
            @Override
            protected void a() {
                // mode starts at 2, so until the zero-mode handler first runs, the drag moves the
                // whole item.
                switch (mode) {
                    case 0:
                        // A missed pick leaves the model unchanged for this event. Mode 0 reuses
                        // DimensionTool.placeDimension, and mode 1 passes only the picked b value
                        // to applyLength.
                        if (MultiModeTool.this.scene.pickObject(pointer.x, pointer.y, selector)) {
                            DimensionTool.placeDimension((SizedPlaceable) getModel(), selector.getPosition(), PlacementTool.getVectorPool());
                        }
                        break;
                    case 1:
                        if (MultiModeTool.this.scene.pickObject(pointer.x, pointer.y, selector)) {
                            applyLength((SizedPlaceable) getModel(), selector.getPosition().b);
                        }
                        break;
                    case 2:
                        // Mode 2 falls back to WallDragAction, which places and poses the whole
                        // item at the picked point.
                        super.a();
                        break;
                }
            }
        };
    }

    @Override
    protected PlacementHandler createDragHandler() {
        return new PlacementHandler(this) {
            @Override
            protected void a() {
                switch (mode) {
                    // Mode 2 gets no visual call here.
                    case 1:
                        ((SizedPlaceable) getModel()).detachVisuals();
                        break;
                    case 0:
                        ((SizedPlaceable) getModel()).updateVisuals();
                        break;
                }
            }
        };
    }

    protected DefaultDragHandler createDefaultHandler() {
        return null;
    }

    protected abstract void applyLength(SizedPlaceable model, double len);

    private org.c.d_2 getSelectedNode() {
        return selectedNode;
    }

    @Override
    public int getHandleCount() {
        return 2;
    }

    @Override
    public kotlin.Pair<Point3dShape, Point3dShape> getPointPair() {
        org.c.d_2 selection = getSelectedNode();
        // Returns null for any other selection, including before computeHit has found a node.
        if (selection instanceof SpaceGapLayout) {
            SpaceGapLayout gap = (SpaceGapLayout) selection;
            return new kotlin.Pair<>(gap.getShapeA(), gap.getShapeB());
        }
        return null;
    }

    @Override
    public PlacementTool asHandler() {
        return this;
    }
}
