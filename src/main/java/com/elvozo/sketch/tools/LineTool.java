/*
 * Draws a box shape by dragging. A tap creates the item with both corners at the tap point, drags
 * move the bottom-right corner, and a long press sets that corner one last time and selects the
 * item. Its color comes from the color option panel, which starts at the default color.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.item.BoxItem;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.ToolPresets;

public class LineTool extends SketchTool {

    protected BoxItem item;
    protected final ToolOption colorPanel = new ToolOption(ToolPresets.color);

    public LineTool() {
        colorPanel.setListener(StickerManager.defaultColor);
        options.add(colorPanel);
    }

    @Override
    public boolean onTap(com.elvozo.utils.geom.PointF2 point) {
        super.onTap(point);
        // createItem is overridable, so subclasses can draw other BoxItem types with the same
        // gesture.
        item = createItem();
        item.getTopLeftHandle().moveToPoint(point);
        item.getBottomRightHandle().moveToPoint(point);
        // The panel's listener is cast to IndexedItem, so the color panel may only hold such
        // values.
        item.setColor((IndexedItem) colorPanel.getListener());

        getHost().selectShape(item);
        getHost().setActiveItem(item);
        return true;
    }

    protected BoxItem createItem() {
        return new BoxItem();
    }

    @Override
    public boolean onTransform(com.elvozo.utils.geom.PointF2 old, com.elvozo.utils.geom.PointF2 point, com.elvozo.utils.geom.PointF2 from) {
        super.onTransform(old, point, from);
        this.item.getBottomRightHandle().moveToPoint(point);
        return true;
    }

    @Override
    public boolean onLongPress(com.elvozo.utils.geom.PointF2 point) {
        super.onLongPress(point);
        this.item.getBottomRightHandle().moveToPoint(point);
        getHost().setCurrentSelection(this.item);
        return true;
    }

    @Override
    public void cancel() {
        // Cancelling removes the in-progress item from the host and drops the reference.
        super.cancel();
        getHost().removeShape(item);
        item = null;
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return BoxItem.class;
    }

}
