/*
 * Hit-tests and transforms points with android.graphics.Matrix, converts dp to px, and hands label
 * drawing to a RotatedTextOverlay. Each hit test maps the query point into a local frame:
 * translate to an anchor, rotate by an angle in degrees, then invert. It then compares the mapped
 * point with an axis-aligned rectangle. All methods reuse the same matrices, point buffer and
 * rectangle, so each call overwrites the previous call's state and calls must not overlap across
 * threads.
 */
package com.elvozo.app.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.elvozo.utils.geom.GeometryOperations;
import com.elvozo.utils.geom.IntRatio;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.SizeAndIndices;

public class TransformHelper extends GeometryOperations {

    Matrix matrix = new Matrix();
    Matrix inverseMatrix = new Matrix();

    float[] pointBuffer = new float[2];
    RectF scratchRect = new RectF();

    RectF scratchRect2 = new RectF();
    IntRatio scratchOffset = new IntRatio();
    private final RotatedTextOverlay textRenderer;
    private Context context;

    public TransformHelper(Context context) {
        this.context = context;
        textRenderer = new RotatedTextOverlay(context);
    }

    @Override
    public boolean isNear(PointF2 a, PointF2 b, float tol, PointF2 case_) {
        // The segment becomes the x axis from 0 to its length. The point matches when it lies
        // within tol of that span, including up to tol past either end.
        float rot = PointF2.angleBetween(a, b);
        float line_length = a.distanceTo(b);

        matrix.reset();
        matrix.setTranslate(a.x, a.y);
        matrix.preRotate(rot);
        matrix.invert(inverseMatrix);
        pointBuffer[0] = case_.x;
        pointBuffer[1] = case_.y;
        inverseMatrix.mapPoints(pointBuffer);
        scratchRect.set(-tol, -tol, line_length + tol, tol);
        return scratchRect.contains(pointBuffer[0], pointBuffer[1]);
    }

    @Override
    public boolean isInside(Rect2 rect, PointF2 a, float rot, PointF2 case_) {

        matrix.reset();
        matrix.setTranslate(a.x, a.y);
        matrix.preRotate(rot);
        matrix.invert(inverseMatrix);
        pointBuffer[0] = case_.x;
        pointBuffer[1] = case_.y;
        inverseMatrix.mapPoints(pointBuffer);
        // Shifts the rectangle so its coordinates are relative to a, the origin of the frame the
        // point was mapped into.
        scratchRect.set(rect.position.x - a.x, rect.position.y - a.y, rect.getRight() - a.x, rect.getBottom() - a.y);
        return scratchRect.contains(pointBuffer[0], pointBuffer[1]);
    }

    @Override
    public float interpolate(PointF2 a, PointF2 b, float rot) {
        matrix.reset();
        matrix.setTranslate(a.x, a.y);
        matrix.postRotate(rot);
        pointBuffer[0] = b.x - a.x;
        pointBuffer[1] = b.y - a.y;
        matrix.invert(inverseMatrix);
        // mapVectors ignores translation, so the result is the x of b - a rotated by -rot. For rot
        // 90 and b - a = (0, 5), it returns 5.
        inverseMatrix.mapVectors(pointBuffer);
        return pointBuffer[0];
    }

    @Override
    public PointF2 intersect(PointF2 a, PointF2 b, float rot, float scale, float angle, PointF2 case_) {
        matrix.reset();
        case_.set(a).subtract(b);
        matrix.setScale(scale, scale);
        matrix.postRotate(-angle);
        pointBuffer[0] = case_.x;
        pointBuffer[1] = case_.y;
        matrix.mapPoints(pointBuffer);
        case_.set(pointBuffer[0], pointBuffer[1]);
        return case_;
    }


    @Override
    public final int wrapIndex(int i) {
        return ViewUtils.dpToPx(i);
    }

    @Override
    public void drawLabel(String label, float size, float angle, SizeAndIndices sizeAndIndices) {
        textRenderer.setTextAndSize(label, size, angle, sizeAndIndices);
    }
}
