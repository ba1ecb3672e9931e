/*
 * Converts between normalized sketch coordinates and screen coordinates. setTransform builds the
 * forward matrix from a view matrix and the view size and caches its inverse. The forward methods
 * (midpoint, mapPoint, copyBounds) go from sketch to screen, and the inverse ones (offsetPoint,
 * rotatePoint, applyBounds) go from screen to sketch. setTransform must run before any mapping so
 * the two matrices agree.
 */
package com.elvozo.app.sketch;

import android.graphics.Matrix;

import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.sketch.SketchTransformer;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;

public class SketchMatrixMapper implements SketchTransformer {
    private static final String TAG = "f";
    private final Matrix mapMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    /**
     * Scratch points, overwritten by each copyBounds or applyBounds call.
     */
    private final PointF2 startPoint = new PointF2();
    private final PointF2 endPoint = new PointF2();

    public void setTransform(Matrix matrix, Size2 viewSize) {
        this.mapMatrix.set(matrix);
        if (viewSize != null) {
            // sketch coordinates are normalized to 10000 units
            float f = viewSize.isWider() ? viewSize.width / 10000.0f : viewSize.height / 10000.0f;
            // The scale is applied before the given matrix. Example: a 1080x1920 view that isWider
            // rejects uses 1920 / 10000 = 0.192, so sketch y 5000 lands at 960 before the view
            // matrix.
            this.mapMatrix.preScale(f, f);
            if (f > 0.0f) {
                // Also updates the static scale; the check skips it when f is zero, which would
                // divide by zero.
                SketchDocuments.scale = SketchDocuments.defaultSize / f;
            }
        }
        // Recomputed on every call; if the matrix cannot be inverted, Matrix.invert leaves
        // inverseMatrix as it was.
        this.mapMatrix.invert(this.inverseMatrix);
    }

    public Matrix getMapMatrix() {
        return this.mapMatrix;
    }

    @Override
    public PointF2 offsetPoint(float px, float py, PointF2 point) {
        // Vector mapping ignores translation, so a screen drag delta becomes a sketch-space delta.
        return MatrixUtils.mapVector(this.inverseMatrix, px, py, point);
    }

    @Override
    public PointF2 midpoint(PointF2 p1, PointF2 middle) {
        return MatrixUtils.mapPoint(this.mapMatrix, p1, middle);
    }

    public PointF2 mapPoint(float px, float py, PointF2 middle) {
        return MatrixUtils.mapPoint(this.mapMatrix, px, py, middle);
    }

    @Override
    public PointF2 rotatePoint(float px, float py, PointF2 middle) {
        return MatrixUtils.mapPoint(this.inverseMatrix, px, py, middle);
    }

    @Override
    public void copyBounds(Rect2 src, Rect2 dst) {
        mapPoint(src.position.x, src.position.y, this.startPoint);
        // Only the top-left and bottom-right corners are mapped before they are passed to
        // setCorners.
        mapPoint(src.getRight(), src.getBottom(), this.endPoint);
        dst.setCorners(this.startPoint, this.endPoint);
    }

    @Override
    public void applyBounds(Rect2 src, Rect2 dst) {
        rotatePoint(src.position.x, src.position.y, this.startPoint);
        rotatePoint(src.getRight(), src.getBottom(), this.endPoint);
        dst.setCorners(this.startPoint, this.endPoint);
    }
}
