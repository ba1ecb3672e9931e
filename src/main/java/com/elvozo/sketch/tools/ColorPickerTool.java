/*
 * Samples a color from the sketch view at the host's last point, keeps it as the tool's color
 * option and saves it under CONFIG_COLOR_PICKER_COLOR so that a later instance starts with it. The
 * constructor restores the saved value. Containment checks, taps and drags hide the picker, while
 * long press, cancel and the isNear and isOverHandle hit tests each run pickColor.
 */
package com.elvozo.sketch.tools;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.style.ToolPresets;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.utils.geom.PointF2;

public class ColorPickerTool extends SketchTool {
    private final ToolOption colorModel = new ToolOption(ToolPresets.color);

    public ColorPickerTool() {
        // Reading with two different defaults tells a saved color apart from no saved color
        int colorToLoad = BaseElvozoApplication.getInstance2().getSettings().getInt("CONFIG_COLOR_PICKER_COLOR", -1);
        int colorIfUnsaved = BaseElvozoApplication.getInstance2().getSettings().getInt("CONFIG_COLOR_PICKER_COLOR", 0);
        // If nothing is saved, the two reads differ and the preset color is kept.
        if (colorToLoad == colorIfUnsaved) {
            colorModel.setListener(new IndexedItem(colorToLoad, ""));
        }
        options.add(colorModel);
    }

    @Override
    public boolean containsPoint(PointF2 point) {
        getHost().getSketchView().hideColorPicker(getHost().getLastPoint());
        return super.containsPoint(point);
    }

    @Override
    public boolean onTap(PointF2 point) {
        super.onTap(point);
        getHost().getSketchView().hideColorPicker(getHost().getLastPoint());
        return true;
    }

    @Override
    public boolean onTransform(PointF2 p1, PointF2 originalPoint, PointF2 transformedPoint) {
        super.onTransform(p1, originalPoint, transformedPoint);
        getHost().getSketchView().hideColorPicker(getHost().getLastPoint());
        return true;
    }

    @Override
    public boolean onLongPress(PointF2 point) {
        super.onLongPress(point);
        pickColor();
        return true;
    }

    @Override
    public boolean isNear(PointF2 point) {
        // Hit testing has a side effect: each isNear or isOverHandle query samples and saves a
        // color before the superclass answers.
        pickColor();
        return super.isNear(point);
    }

    @Override
    public boolean isOverHandle(PointF2 point) {
        pickColor();
        return super.isOverHandle(point);
    }

    @Override
    public void cancel() {
        super.cancel();
        pickColor();
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        // Returns null, because this tool builds no shape of its own.
        return null;
    }

    public void pickColor() {
        // Clears the selection manager's override tool before sampling. It then reads the color at
        // the last point with the true flag, wraps it as the option value and writes it to
        // settings, where the constructor reads it back.
        getHost().getSelectionManager().setOverrideTool((SketchTool) null);
        int color = getHost().getSketchView().handleColorPickerTouch(getHost().getLastPoint(), true);
        colorModel.setListener(new IndexedItem(color, ""));
        BaseElvozoApplication.getInstance2().getSettings().putInteger("CONFIG_COLOR_PICKER_COLOR", Integer.valueOf(color));
    }
}
