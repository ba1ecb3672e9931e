/*
 * Draws a dimension line as a MeasureShape. A tap creates it with empty measure text, both ends on
 * the point and the current color and arrow style. Drags move its end, and a long press fixes the
 * end, makes the shape the host's current selection and passes it to applyMeasure. Style and color
 * actions open the sketch view's pickers bound to the two options, and selecting an existing
 * MeasureShape copies its controller and style into those options.
 */
package com.elvozo.sketch.tools;

import com.elvozo.lists.Entry;
import com.elvozo.sketch.GlobalAction;
import com.elvozo.sketch.SketchModelItem;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.style.ArrowStyle;
import com.elvozo.sketch.style.ToolPresets;
import com.elvozo.sketch.item.MeasureShape;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.utils.geom.PointF2;

import java.util.List;

public class MeasureShapeTool extends SketchTool {
    private static final String TAG = "s";
    private MeasureShape measureShape;
    /**
     * Must hold an ArrowStyle, since onTap casts its value; any other value fails there with
     * ClassCastException.
     */
    private final ToolOption styleModel = new ToolOption(ToolPresets.style);

    public SketchModelItem getStyleAction() {
        return styleAction;
    }

    private final ToolOption colorModel = new ToolOption(ToolPresets.color);

    /**
     * Declared after styleModel and colorModel. Field initializers run in order, so both models
     * already exist when these items capture them.
     */
    private final SketchModelItem styleAction = new SketchModelItem("style", styleModel) {
        @Override
        public boolean isSelectable() {
            MeasureShapeTool.this.getHost().getSketchView().showMeasureSelection(MeasureShapeTool.this, getModel());
            return true;
        }
    };

    private final SketchModelItem colorAction = new SketchModelItem("color", colorModel) {
        @Override
        public boolean isSelectable() {
            MeasureShapeTool.this.getHost().getSketchView().showColorSelection(MeasureShapeTool.this, getModel());
            return true;
        }
    };

    public MeasureShapeTool() {
        colorModel.setListener(StickerManager.defaultColor);
        // Defaults to the first entry of the style stickers, which onTap later casts to
        // ArrowStyle.
        styleModel.setListener((Entry) StickerManager.getInstance().getStyleStickers().get(0));
        options.add(styleModel);
        options.add(colorModel);
    }


    @Override
    public boolean onTap(PointF2 point) {
        super.onTap(point);
        measureShape = new MeasureShape();
        measureShape.getMeasure().setText("");
        measureShape.getFrom().moveToPoint(point);
        measureShape.getTo().moveToPoint(point);
        measureShape.setColor((IndexedItem) colorModel.getListener());
        ArrowStyle style = (ArrowStyle) styleModel.getListener();
        measureShape.setStyle(style);
        getHost().selectShape(measureShape);
        getHost().setActiveItem(measureShape);

        return true;
    }

    @Override
    public boolean onTransform(PointF2 p1, PointF2 originalPoint, PointF2 transformedPoint) {
        super.onTransform(p1, originalPoint, transformedPoint);
        // A drag with no shape in progress is ignored. onLongPress, unlike this, reads measureShape
        // without a null check.
        if (measureShape != null) {
            if (measureShape.getTo() != null) {
                measureShape.getTo().moveToPoint(originalPoint);

            }
        }
        return true;
    }

    @Override
    public boolean onLongPress(PointF2 point) {
        super.onLongPress(point);
        // Needs measureShape from onTap. After the end is placed, the shape becomes the current
        // selection before applyMeasure receives it. The reference is then dropped, so cancel no
        // longer touches this shape.
        if (measureShape.getTo() != null) {
            measureShape.getTo().moveToPoint(point);
        }
        getHost().setCurrentSelection(measureShape);
        getHost().applyMeasure(measureShape);
        measureShape = null;
        return true;
    }

    @Override
    public void cancel() {
        super.cancel();
        // If no shape is in progress, removeShape receives null.
        getHost().removeShape(measureShape);
        measureShape = null;
    }

    public ToolOption getStyleModel() {
        return styleModel;
    }

    @Override
    public boolean acceptsShape(SketchShape shape) {
        boolean result = false;
        if (shape instanceof MeasureShape) {
            // Copies the shape's controller into the color option and its style into the style
            // option, so the next measure drawn matches it. getColorModel returns the same
            // colorModel field.
            getColorModel().setListener(((MeasureShape) shape).getController());
            getStyleModel().setListener(((MeasureShape) shape).getStyle());
            result = true;
        }
        return result;
    }

    @Override
    public ToolOption getOption() {
        return colorModel;
    }

    @Override
    public void clearItems(List<GlobalAction> items) {
        super.clearItems(items);
        items.add(styleAction);
        items.add(colorAction);
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return MeasureShape.class;
    }

    public ToolOption getColorModel() {
        return colorModel;
    }

    public SketchModelItem getColorAction() {
        return colorAction;
    }

    @Override
    public boolean isPending() {
        return true;
    }

}
