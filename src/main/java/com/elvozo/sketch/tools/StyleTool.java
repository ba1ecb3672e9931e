/*
 * Draws arrows and edits their style. A tap starts an arrow at the point with the current
 * arrowhead and color, drags move its tip, and a long press fixes the tip and selects the arrow.
 * Accepting an existing arrow points both option panels at that arrow's values. The two action
 * items open the arrowhead and color pickers when selected.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.GlobalAction;
import com.elvozo.sketch.SketchModelItem;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.item.ArrowItem;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.ArrowHeadStyle;
import com.elvozo.sketch.style.ToolPresets;

import java.util.List;

public class StyleTool extends SketchTool {

    private final ToolOption stylePanel = new ToolOption(ToolPresets.arrow);
    private final ToolOption colorPanel = new ToolOption(ToolPresets.color);

    public StyleTool() {
        colorPanel.setListener(StickerManager.defaultColor);
        // The first arrow sticker becomes the starting arrowhead, so the sticker list must not be
        // empty.
        stylePanel.setListener(StickerManager.getInstance().getArrowStickers().get(0));
        options.add(stylePanel);
        options.add(colorPanel);
    }

    @Override
    public boolean onTap(com.elvozo.utils.geom.PointF2 point) {
        super.onTap(point);
        // Start and tip both begin at the tap point, giving a zero-length arrow until the first
        // drag.
        drawing = new ArrowItem();
        drawing.getFrom().moveToPoint(point);
        drawing.getTo().moveToPoint(point);
        // Both panel listeners are cast, so they must hold an ArrowHeadStyle and an IndexedItem.
        drawing.setArrow((ArrowHeadStyle) stylePanel.getListener());
        drawing.setColor((IndexedItem) colorPanel.getListener());

        getHost().selectShape(drawing);
        getHost().setActiveItem(drawing);
        return true;
    }

    @Override
    public boolean onTransform(com.elvozo.utils.geom.PointF2 old, com.elvozo.utils.geom.PointF2 point, com.elvozo.utils.geom.PointF2 from) {
        super.onTransform(old, point, from);
        // drawing is set only between onTap and onLongPress. A transform outside that range
        // has no arrow to move.
        if (drawing != null) {
            drawing.getTo().moveToPoint(point);
        }
        return true;
    }

    @Override
    public boolean onLongPress(com.elvozo.utils.geom.PointF2 point) {
        super.onLongPress(point);
        // Without an arrow in progress, the long press is reported as handled and nothing else
        // happens.
        if (drawing == null) {
            return true;
        }
        drawing.getTo().moveToPoint(point);
        getHost().setCurrentSelection(drawing);
        // Clearing drawing ends the gesture, so later drags leave the finished arrow alone.
        drawing = null;
        return true;
    }

    private ArrowItem drawing;

    @Override
    public void cancel() {
        super.cancel();
        // Removes the in-progress arrow, if there is one, before dropping the reference.
        getHost().removeShape(drawing);
        drawing = null;
    }

    private static final String NAME = "e";

    @Override
    public boolean acceptsShape(SketchShape shape) {
        // Only arrows are accepted. The panels switch to the arrow's head style and controller so
        // they show that arrow's settings.
        if (shape instanceof ArrowItem) {
            ArrowItem arrow = (ArrowItem) shape;
            stylePanel.setListener(arrow.getArrow());
            colorPanel.setListener(arrow.getController());
            return true;
        }
        return false;
    }

    @Override
    public void clearItems(List<GlobalAction> items) {
        // Keeps whatever the base tool adds, then appends the style and color actions.
        super.clearItems(items);
        items.add(styleAction);
        items.add(colorAction);
    }

    @Override
    public ToolOption getOption() {
        return colorPanel;
    }

    public ToolOption getStylePanel() {
        return stylePanel;
    }

    public ToolOption getColorPanel() {
        return colorPanel;
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return ArrowItem.class;
    }

    /**
     * Field initializers run in declaration order, so stylePanel already exists when this item is
     * created. Selecting the item opens the arrowhead picker and always reports it as selectable.
     */
    private final SketchModelItem styleAction = new SketchModelItem("styleAction", stylePanel) {

        @Override
        public boolean isSelectable() {
            StyleTool.this.getHost().getSketchView().showArrowSelection(StyleTool.this, getModel());
            return true;
        }

    };

    /**
     * Follows the same pattern for the color picker, using colorPanel, which is also initialized
     * earlier.
     */
    private final SketchModelItem colorAction = new SketchModelItem("color", colorPanel) {

        @Override
        public boolean isSelectable() {
            StyleTool.this.getHost().getSketchView().showColorSelection(StyleTool.this, getModel());
            return true;
        }

    };

    public SketchModelItem getColorActionItem() {
        return colorAction;
    }

    public SketchModelItem getStyleActionItem() {
        return styleAction;
    }

    @Override
    public boolean isPending() {
        return true;
    }

}
