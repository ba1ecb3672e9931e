/*
 * Draws an arrow item as a line from its mapped start point to its mapped end point, with an
 * arrowhead at the end when its head style is 1, and a wider blue highlight behind both when the
 * item is the current selection. Stroke widths and the head offset are multiplied by the ratio of
 * m's scale to the scale of the dimension mapper's matrix. The line colour is the item
 * controller's getIndex value used directly as a colour int. Both paints are shared and
 * reconfigured on each call.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.elvozo.app.sketch.SketchShapePaths;
import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.style.ArrowHeadStyle;
import com.elvozo.utils.geom.PointF2;

public class DimensionRenderer extends BaseRenderer<com.elvozo.sketch.item.ArrowItem> {

    protected final SketchShapePaths arrowHeadHelper = new SketchShapePaths();
    private final Paint linePaint = new Paint();
    private final Paint shadowPaint = new Paint();

    public DimensionRenderer(SketchView view) {
        super(view);
        linePaint.setStrokeWidth(scaleDp(2));
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setStrokeJoin(Paint.Join.MITER);
        shadowPaint.setStrokeWidth(scaleDp(5));
        shadowPaint.setStrokeCap(Paint.Cap.SQUARE);
        shadowPaint.setStrokeJoin(Paint.Join.MITER);
        shadowPaint.setColor(0xff0065f7);
    }

    protected int scaleDp(int i) {
        return ViewUtils.dpToPx(i);
    }

    public void drawDimension(PointF2 p0, PointF2 p1, Canvas c, com.elvozo.sketch.item.ArrowItem a, Matrix m, Matrix m2, boolean selected) {
        // Example: an m scale of 2 against a mapper scale of 0.5 gives 4, so the line is 16dp
        // wide.
        float scale = MatrixUtils.getScale(m) / MatrixUtils.getScale(m2);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint.setDither(true);
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(scaleDp(4) * scale);
        linePaint.setColor(a.getController().getIndex());
        ArrowHeadStyle pointerType = a.getArrow();
        // dl is used as degrees: it is converted with toRadians here and passed to rotate below.
        float dl = PointF2.angleBetween(p0, p1);
        // The head length of 18dp times scale is split into x and y parts along the line; at 0°
        // and scale 1 the line ends 18dp left of p1 with the same y.
        float headOffset = (float) (scaleDp(18) * scale * Math.cos(Math.toRadians(dl)));
        float headOffsetY = (float) (scaleDp(18) * scale * Math.sin(Math.toRadians(dl)));

        // with an arrow head the line stops where the head begins
        float ex = p1.x - headOffset;
        float ey = p1.y - headOffsetY;
        // The highlight is drawn before the coloured line so that the line stays on top.
        if (selected) {
            applyRoundStroke(shadowPaint);
            shadowPaint.setStrokeWidth(scaleDp(10) * scale);
            if (isArrowHead(pointerType))
                c.drawLine(p0.x, p0.y, ex, ey, shadowPaint);
            else
                c.drawLine(p0.x, p0.y, p1.x, p1.y, shadowPaint);
        }
        // Resetting the cap, join and path effect undoes the round settings left on the shared
        // paint by the previous call.
        applyPlainStroke(linePaint);
        if (isArrowHead(pointerType))
            c.drawLine(p0.x, p0.y, ex, ey, linePaint);
        else
            c.drawLine(p0.x, p0.y, p1.x, p1.y, linePaint);
        c.save();
        // The head is drawn in a frame whose origin is the end point and whose x axis is rotated
        // by dl.
        c.translate(p1.x, p1.y);
        c.rotate(dl);
        float len = p0.distanceTo(p1);

        // Without an arrowhead the path stays empty, so the drawPath calls below draw nothing.
        Path path = new Path();
        if (isArrowHead(pointerType)) {
            linePaint.setStyle(Paint.Style.FILL);
            path = arrowHeadHelper.getPointerPath(scale);
        }
        if (selected) {
            applyRoundStroke(shadowPaint);
            shadowPaint.setStrokeWidth(scaleDp(10) * scale);
            c.drawPath(path, shadowPaint);
        }
        applyRoundStroke(linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        c.drawPath(path, linePaint);
        c.translate(len, 0);
        c.restore();
    }

    private boolean isArrowHead(ArrowHeadStyle pointerType) {
        return pointerType.getStyle() == 1;
    }

    @Override
    public void draw(Canvas canvas, Matrix m, com.elvozo.sketch.item.ArrowItem a) {
        // Two separate output points are used so that mapping the end point does not overwrite the
        // start point.
        PointF2 p0 = MatrixUtils.mapPoint(m, a.getFrom().getPoint(), mappedPoint);
        PointF2 p1 = MatrixUtils.mapPoint(m, a.getTo().getPoint(), scratchPoint);
        // Selection is tested by identity against the manager's current selection.
        boolean selected = sketchView.getSketchManager().getCurrentSelection() == a;
        drawDimension(p0, p1, canvas, a, m, sketchView.getDimensionMapper().getMapMatrix(), selected);
    }

    private void applyPlainStroke(Paint p) {
        p.setStrokeCap(Paint.Cap.SQUARE);
        p.setStrokeJoin(Paint.Join.MITER);
        p.setPathEffect(null);
    }

    private void applyRoundStroke(Paint p) {
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        // A new CornerPathEffect is created on every call, rounding path corners with a 4dp
        // radius.
        p.setPathEffect(new CornerPathEffect(scaleDp(4)));
    }
}
