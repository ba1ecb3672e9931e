/*
 * Holds a bitmap, the canvas that draws into it and a transform matrix that starts as identity;
 * the getters return these same objects, so changes made through them reach every holder.
 */
package com.elvozo.app.sketch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class DrawingSurface {
    private Matrix matrix;
    private Bitmap bitmap;
    private Canvas canvas;

    public DrawingSurface(Bitmap canvasBitmap, Canvas drawCanvas) {
        this.canvas = drawCanvas;
        this.bitmap = canvasBitmap;
        this.matrix = new Matrix();
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    public Canvas getCanvas() {
        return this.canvas;
    }
}
