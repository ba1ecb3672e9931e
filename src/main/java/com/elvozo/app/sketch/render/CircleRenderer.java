/*
 * Draws a circular crop box: first the optional darkened outer bounds, then a reused circle
 * drawable sized to the box's mapped frame, with handles always shown. The drawable is created
 * once in the constructor and its bounds and flags are reset on every draw.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.sketch.drawables.CircleDrawable;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.item.CircleCropBox;
import com.elvozo.utils.geom.Rect2;

public class CircleRenderer extends BaseShapeRenderer<CircleCropBox> {

    private CircleDrawable circleDrawable;

    public CircleRenderer(SketchView view) {
        super(view);
        createCircleDrawable();
    }

    private void createCircleDrawable() {
        // Sizes are given in dp and converted to pixels: a 2dp outline, a 1dp handle ring and an
        // 8dp handle radius.
        int borderSize = ViewUtils.dpToPx(2);
        int handleSize = ViewUtils.dpToPx(1);
        int handleRadius = ViewUtils.dpToPx(8);
        circleDrawable = new CircleDrawable(borderSize, 0xff0065f7, handleRadius, handleSize);
    }

    @Override
    public void draw(Canvas canvas, Matrix m, CircleCropBox b) {
        Rect2 r = b.getFrame();
        bounds.set(r.position.x, r.position.y, r.getRight(), r.getBottom());
        MatrixUtils.mapRect(m, bounds);

        // The fill uses the box's getBounds2 rect, while the circle uses its frame.
        drawBounds(canvas, m, b.getBounds2());

        canvas.save();
        canvas.translate(bounds.centerX(), bounds.centerY());
        // The drawable gets a rect of the frame's size centred on the origin, and the canvas is
        // translated to the frame's centre. The casts truncate: a 100 by 61 frame gives
        // (-50,-30,50,30).
        boundsRect.left = (int) (-bounds.width() / 2f);
        boundsRect.top = (int) -bounds.height() / 2;
        boundsRect.right = (int) bounds.width() / 2;
        boundsRect.bottom = (int) bounds.height() / 2;
        circleDrawable.setBounds(boundsRect);
        circleDrawable.setHandlesVisible(true);
        circleDrawable.setPressed(b.isAnyHandleDragged());
        // The selected state follows filled, so in a restricted view the circle erases the dark
        // fill instead of painting over it.
        if (filled) {
            circleDrawable.setSelected(true);
        } else {
            circleDrawable.setSelected(false);
        }
        circleDrawable.draw(canvas);
        canvas.restore();
    }
}
