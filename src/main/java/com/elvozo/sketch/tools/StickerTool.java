/*
 * Places decals. The add action and reset2 open the decal picker. addSticker creates a DecalShape
 * for the chosen entry, centres it in the visible bounds, sizes it as a square and selects it on
 * the host. The tool accepts only DecalShape and is itself not selectable.
 */
package com.elvozo.sketch.tools;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.StickerEntry;
import com.elvozo.sketch.GlobalAction;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.item.DecalShape;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;

import java.util.List;

public class StickerTool extends SketchTool {
    private static final String TAG = "k";
    private final GlobalAction addAction = new GlobalAction("add") {
        @Override
        public boolean isSelectable() {
            StickerTool.this.getHost().getSketchView().showDecalSelection();
            return true;
        }
    };

    private DecalShape createStickerModel() {
        return new DecalShape();
    }

    @Override
    public boolean acceptsShape(SketchShape shape) {
        boolean result = false;
        if (shape instanceof DecalShape) {
            result = true;
        }
        return result;
    }

    public void addSticker(StickerEntry sticker) {
        DecalShape model = createStickerModel();
        model.setSticker(sticker);

        Rect2 rect = getHost().getVisibleBounds();
        model.setCenter(rect.getCenter());
        // The side length comes from this padding passed through the canvas offset: the resulting
        // y, but at least thumbSize. Example: if the offset gives y 80 and thumbSize is 120, the
        // decal is 120 by 120.
        int padding = BaseElvozoApplication.getInstance2().getScreenSize().wrapIndex(128);
        PointF2 pt = new PointF2();
        getHost().getCanvas().offsetPoint(0, padding, pt);
        float height = Math.max(SketchDocuments.thumbSize, pt.y);

        model.setSize(new Size2(height, height));
        getHost().selectShape(model);
        // The new decal is both added through selectShape and made the current selection.
        getHost().setCurrentSelection(model);
    }


    @Override
    public void clearItems(List<GlobalAction> items) {
        super.clearItems(items);
        items.add(addAction);
    }

    @Override
    public void reset2() {
        super.reset2();
        getHost().getSketchView().showDecalSelection();
    }

    @Override
    public Class<? extends SketchShape> getShapeType() {
        return DecalShape.class;
    }


    @Override
    public boolean isSelectable() {
        return false;
    }
}
