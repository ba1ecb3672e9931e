package com.elvozo.sketch.item;

import java.util.List;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SelectionAction;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Transform;

public class CustomProductShape extends ProductItem {

    private Transform outline;
    /**
     * Public, static and not final, so getType reports whatever value it holds at the time of the
     * call.
     */
    public static String typeName = "customProduct";

    public CustomProductShape() {
        super();
        // The inherited handle is removed first so the list never holds both the old and the new
        // handle.
        if (hiddenHandle != null) {
            handles.remove(hiddenHandle);
        }
        // replace the inherited handle with one that ignores all dragging
        hiddenHandle = new ShapeHandle(this) {

            @Override
            public boolean onDragStart(PointF2 canvasPoint) {
                return false;
            }

            @Override
            public boolean onTransformDrag(PointF2 start, PointF2 delta, PointF2 absoluteDelta) {
                return false;
            }

            @Override
            public boolean onDragEnd(PointF2 canvasPoint) {
                return false;
            }

            @Override
            public boolean isDraggable() {
                return false;
            }
        };
        // Disabled, hidden and without angle snapping; the overrides above also refuse every drag
        // step.
        hiddenHandle.setEnabled(false);
        hiddenHandle.setSnapToAngle(false);
        hiddenHandle.setVisible(false);
        handles.add(hiddenHandle);
    }

    @Override
    public String getType() {
        return typeName;
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public boolean isRotatable() {
        return false;
    }

    @Override
    public void addDefaultTools(List<SelectionAction> actions) {
        // Add to cart is offered only on the tablet layout; info is always offered. Inherited
        // tools are not added.
        if (BaseElvozoApplication.getInstance2().getDisplayConfig().isTabletLayout()) {
            actions.add(StickerManager.getInstance().addToCartAction);
        }
        actions.add(StickerManager.getInstance().infoAction);
    }

    public void setOutline(Transform outline) {
        this.outline = outline;
    }

}
