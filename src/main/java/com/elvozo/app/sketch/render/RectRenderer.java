/*
 * Maps the box rect through m into a float rect and strokes it with a single shared paint whose
 * colour is reset on each call. The stroke is 4dp and is not scaled by m, so it keeps the same
 * on-screen width at any zoom.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.item.BoxItem;
import com.elvozo.sketch.item.OvalShape;
import com.elvozo.utils.geom.Rect2;

/**
 * Draws a BoxItem's box (an OvalShape's as an oval) outlined in its colour, mapped through m into
 * view coordinates.
 */
public class RectRenderer extends BaseRenderer<BoxItem> {

    private final Paint strokePaint = new Paint();

    public RectRenderer(SketchView view) {
        super(view);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A STROKE paint centres the line on the edge, so half of the 4dp width falls outside the
        // mapped box.
        strokePaint.setStrokeWidth(ViewUtils.dpToPx(4));
    }
    
    @Override
    public void draw(Canvas canvas, Matrix m, BoxItem b) {
        Rect2 r = b.getBox();
        bounds.set(r.position.x, r.position.y, r.getRight(), r.getBottom());
        MatrixUtils.mapRect(m, bounds);
        // The colour is the controller's getIndex value used as a colour int, set on every call
        // because the paint is shared between items.
        strokePaint.setColor(b.getController().getIndex());
        // An OvalShape gets an oval inscribed in the same mapped rect; every other BoxItem gets
        // the rect itself.
        if (b instanceof OvalShape) {
            canvas.drawOval(bounds, strokePaint);
        } else {
            canvas.drawRect(bounds, strokePaint);
        }
    }
}
