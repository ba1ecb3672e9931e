/*
 * Runs points, vectors and rects through an Android Matrix, writes the result into a holder the
 * caller passes and returns that holder. The point and vector methods share one static two-float
 * scratch array, so each method that touches it is synchronized on the class. The PointF2
 * overloads take that lock through the float overloads they call.
 */
package com.elvozo.app.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

/**
 * Maps sketch points, vectors and rects through an android Matrix into caller-given holders.
 */
public class MatrixUtils {

    private static final float[] buffer = new float[2];

    public static synchronized PointF2 mapPoint(Matrix matrix, float x, float y, PointF2 dest) {
        buffer[0] = x;
        buffer[1] = y;
        matrix.mapPoints(buffer);
        return dest.set(buffer[0], buffer[1]);
    }

    public static PointF2 mapPoint(Matrix matrix, PointF2 point, PointF2 dest) {
        return mapPoint(matrix, point.x, point.y, dest);
    }

    /** Like mapPoint, without the translation. */
    public static synchronized PointF2 mapVector(Matrix matrix, float x, float y, PointF2 dest) {
        buffer[0] = x;
        buffer[1] = y;
        matrix.mapVectors(buffer);
        return dest.set(buffer[0], buffer[1]);
    }

    public static PointF2 mapVector(Matrix matrix, PointF2 vector, PointF2 dest) {
        return mapVector(matrix, vector.x, vector.y, dest);
    }

    public static RectF mapRect(Matrix matrix, RectF rect) {
        // Matrix.mapRect overwrites the rect with the bounds of its mapped corners.
        matrix.mapRect(rect);
        return rect;
    }

    public static RectF mapRect(Matrix matrix, Rect2 rect, RectF dest) {
        dest.set(rect.position.x, rect.position.y, rect.getRight(), rect.getBottom());
        matrix.mapRect(dest);
        return dest;
    }

    /** The length a unit vector along x has after the matrix. */
    public static synchronized float getScale(Matrix matrix) {
        buffer[0] = 1;
        buffer[1] = 0;
        // For example, a matrix that scales by 2 and rotates 90 degrees maps (1,0) to (0,2), which
        // gives 2.
        matrix.mapVectors(buffer);
        return (float) Math.hypot(buffer[0], buffer[1]);
    }
}
