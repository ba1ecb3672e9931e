/*
 * Draws a rectangular crop box: first the optional darkened outer bounds, then a reused corner
 * drawable sized to the box's mapped frame. The drawable is centred on the origin because its
 * corner walk starts from there, and the rule-of-thirds grid shows only while one of the box's
 * handles is being dragged. The drawable is built once and reconfigured on every draw.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.sketch.drawables.CornerDrawable;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.item.CropBox;
import com.elvozo.utils.geom.Rect2;

public class CornerRenderer extends BaseShapeRenderer<CropBox> {

    private CornerDrawable cornerDrawable;

    public CornerRenderer(SketchView view) {
        super(view);
        createCornerDrawable();
    }

    private void createCornerDrawable() {
        int borderSize = ViewUtils.dpToPx(2);
        int cornerSize = ViewUtils.dpToPx(4);
        int cornerLength = ViewUtils.dpToPx(12);
        int gridSize = ViewUtils.dpToPx(1);
        // The arguments land by position: cornerSize (4dp) becomes the corner stroke width and
        // cornerLength (12dp) becomes the arm length of each L.
        cornerDrawable = new CornerDrawable(borderSize, cornerSize, cornerLength, 0xff0065f7, gridSize);
    }

    @Override
    public void draw(Canvas canvas, Matrix m, CropBox b) {
        Rect2 r = b.getFrame();
        bounds.set(r.position.x, r.position.y, r.getRight(), r.getBottom());
        MatrixUtils.mapRect(m, bounds);

        drawBounds(canvas, m, b.getBounds2());

        canvas.save();
        canvas.translate(bounds.centerX(), bounds.centerY());
        // The canvas is moved to the frame's centre and the drawable gets a same-size rect around
        // the origin, which the corner drawable needs to place its marks on the corners; for
        // example, 100 by 61 gives (-50,-30,50,30).
        boundsRect.left = (int) (-bounds.width() / 2f);
        boundsRect.top = (int) -bounds.height() / 2;
        boundsRect.right = (int) bounds.width() / 2;
        boundsRect.bottom = (int) bounds.height() / 2;
        cornerDrawable.setBounds(boundsRect);
        cornerDrawable.setGridVisible(b.isAnyHandleDragged());
        // The selected state follows filled, so in a restricted view the border and corners clear
        // the dark fill.
        if (filled) {
            cornerDrawable.setSelected(true);
        } else {
            cornerDrawable.setSelected(false);
        }
        cornerDrawable.draw(canvas);
        canvas.restore();
    }
}
