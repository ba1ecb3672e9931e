package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.sketch.item.BoxItem;
import com.elvozo.utils.geom.Rect2;

/**
 * Draws a BoxItem's box as a rectangle mapped through m into view coordinates.
 */
public class RectRenderer extends BaseRenderer<BoxItem> {

    private final Paint strokePaint = new Paint();

    public RectRenderer(SketchView view) {
        super(view);
    }
    
    @Override
    public void draw(Canvas canvas, Matrix m, BoxItem b) {
        Rect2 r = b.getBox();
        // Rect2 gives position plus right and bottom, which are copied as left, top, right,
        // bottom.
        bounds.set(r.position.x, r.position.y, r.getRight(), r.getBottom());
        MatrixUtils.mapRect(m, bounds);
        canvas.drawRect(bounds, strokePaint);
    }
}
