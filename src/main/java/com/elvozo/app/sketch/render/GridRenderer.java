/*
 * Draws a square grid in model space, mapping each line's end points through m before drawing. The
 * lines run from 0 to 10000 every 1000 units; because the loops stop before length, there are ten
 * vertical lines at x = 0 to 9000 and ten horizontal lines at y = 0 to 9000, and none at 10000. It
 * is built with a null view through a protected constructor.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextPaint;

import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.geom.PointF2;

public class GridRenderer extends BaseRenderer {

    private TextPaint gridPaint = new TextPaint();

    protected GridRenderer() {
        super(null);
    }

    @Override
    public void draw(Canvas canvas, Matrix m, SketchShape b) {
        int length = 10 * 1000;
        int skip = 1000;
        PointF2 p0 = new PointF2();
        PointF2 p1 = new PointF2();
        for (float x = 0; x < length; x += skip) {
            // Example: x = 3000 gives a line from (3000, 0) to (3000, 10000) before mapping.
            p0.set(x, 0);
            p1.set(x, length);
            // p0 and p1 are reassigned to the mapped results, so later iterations set and map
            // those returned objects.
            p0 = MatrixUtils.mapPoint(m, p0, mappedPoint);
            p1 = MatrixUtils.mapPoint(m, p1, scratchPoint);
            canvas.drawLine(p0.x, p0.y, p1.x, p1.y, gridPaint);
        }

        // Same pattern for the horizontal lines, varying y instead of x.
        for (float d = 0; d < length; d += skip) {
            p0.set(0f, d);
            p1.set(length, d);
            p0 = MatrixUtils.mapPoint(m, p0, mappedPoint);
            p1 = MatrixUtils.mapPoint(m, p1, scratchPoint);
            canvas.drawLine(p0.x, p0.y, p1.x, p1.y, gridPaint);
        }
    }
}
