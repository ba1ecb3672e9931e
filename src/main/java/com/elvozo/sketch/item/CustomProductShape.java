/*
 * A product item that cannot be moved, transformed, rotated or grouped. The constructor swaps the
 * inherited transformer handle for one whose tap, transform and long-press callbacks all return
 * false and which is not draggable, disabled and hidden. Its tool list offers add-to-cart only on
 * tablets, plus info.
 */
package com.elvozo.sketch.item;

import java.util.List;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Transform;

public class CustomProductShape extends ProductItem {

    private Transform outline;
    public static String typeName = "customProduct";

    public CustomProductShape() {
        super();
        // Removing the inherited transformer first keeps the old handle and its replacement from
        // both sitting in handles.
        if (transformer != null) {
            handles.remove(transformer);
        }
        // replace the inherited handle with one that ignores all dragging
        transformer = new ShapeHandle(this) {

            @Override
            public boolean onTap(PointF2 canvasPoint) {
                return false;
            }

            @Override
            public boolean onTransform(PointF2 start, PointF2 delta, PointF2 absoluteDelta) {
                return false;
            }

            @Override
            public boolean onLongPress(PointF2 canvasPoint) {
                return false;
            }

            @Override
            public boolean isDraggable() {
                return false;
            }
        };
        // The replacement stays registered in handles but is disabled, invisible and never snaps
        // to angles.
        transformer.setEnabled(false);
        transformer.setSnapToAngle(false);
        transformer.setVisible(false);
        handles.add(transformer);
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
    public void addDefaultTools(List<SketchElement> actions) {
        // super.addDefaultTools is not called, so no inherited tools are added here.
        if (BaseElvozoApplication.getInstance2().getDisplayConfig().isTablet()) {
            actions.add(StickerManager.getInstance().addToCartAction);
        }
        actions.add(StickerManager.getInstance().infoAction);
    }

    public void setOutline(Transform outline) {
        this.outline = outline;
    }

}
