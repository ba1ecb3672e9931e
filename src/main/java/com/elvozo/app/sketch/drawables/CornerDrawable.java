/*
 * Draws a crop-frame outline: a rectangle border around its bounds, four L-shaped corner marks,
 * and, when enabled, a rule-of-thirds grid. The corner marks are placed by translating and
 * rotating the canvas from (-width/2, -height/2), which lands on the top-left corner only when the
 * bounds are centred on the canvas origin; the border and grid use the bounds directly. Selecting
 * swaps the border and corner paints for CLEAR-mode ones that erase instead of paint, but the grid
 * always uses its coloured paint. The setters only store flags, so callers must redraw.
 */
package com.elvozo.app.sketch.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CornerDrawable extends Drawable {
    private final float cornerSize;
    private final Path cornerPath;
    private Paint strokePaint = new Paint();
    private Paint cornerPaint = new Paint();
    private final Paint clearPaint = new Paint();
    private final Paint clearCornerPaint = new Paint();
    private final Paint gridPaint = new Paint();
    private boolean selected = false;
    private boolean gridVisible = false;

    public CornerDrawable(int borderSize, int cornerBorderSize, int cornerSize, int color, int gridBorderSize) {
        this.cornerSize = cornerSize;
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(borderSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        gridPaint.setColor(color);
        gridPaint.setStrokeWidth(gridBorderSize);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        cornerPaint.setColor(color);
        cornerPaint.setStrokeWidth(cornerBorderSize);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        cornerPaint.setStrokeJoin(Paint.Join.ROUND);
        cornerPaint.setAntiAlias(true);
        //the corner path is built once and rotated into place for each corner
        cornerPath = new Path();
        // An L with arms of length cornerSize meeting at the origin, opening toward +x and +y;
        // each 90° rotation turns it to fit the next corner clockwise.
        cornerPath.moveTo(0, this.cornerSize);
        cornerPath.lineTo(0, 0f);
        cornerPath.lineTo(this.cornerSize, 0f);
        clearCornerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearCornerPaint.setStrokeWidth(cornerBorderSize);
        clearCornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // This later setStyle call replaces the FILL_AND_STROKE set above, so this paint clears
        // only along the corner strokes.
        clearCornerPaint.setStyle(Paint.Style.STROKE);
        clearCornerPaint.setStrokeCap(Paint.Cap.ROUND);
        clearCornerPaint.setStrokeJoin(Paint.Join.ROUND);
        clearCornerPaint.setAntiAlias(true);
        // FILL_AND_STROKE makes drawRect with this paint clear the whole rectangle interior while
        // selected, not just the border line.
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setStrokeWidth(borderSize);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint strokePaint = selected ? clearPaint : this.strokePaint;
        Paint cornerPaint = selected ? clearCornerPaint : this.cornerPaint;
        Rect bounds = getBounds();
        canvas.save();
        canvas.translate(-bounds.width() / 2, -bounds.height() / 2);
        //draw 4 corners
        canvas.drawPath(cornerPath, cornerPaint);
        // Trace for bounds (-50,-30,50,30): the first mark is drawn at (-50,-30); translate(100,0)
        // reaches (50,-30) and the rotation points local x downward; translate(60,0) then reaches
        // (50,30), and translate(100,0) after the next rotation reaches (-50,30), so every corner
        // is visited.
        canvas.translate(bounds.width(), 0);
        canvas.rotate(90f);
        canvas.drawPath(cornerPath, cornerPaint);
        canvas.translate(bounds.height(), 0);
        canvas.rotate(90f);
        canvas.drawPath(cornerPath, cornerPaint);
        canvas.translate(bounds.width(), 0);
        canvas.rotate(90f);
        canvas.drawPath(cornerPath, cornerPaint);
        // Restoring drops the accumulated translations and rotations, so the border and grid below
        // are drawn in the caller's coordinates.
        canvas.restore();
        //draw midle border
        canvas.drawRect(bounds, strokePaint);
        // The grid lines sit at one and two thirds of each side, using integer division; a width
        // of 100 puts the vertical lines at left+33 and left+66.
        if (gridVisible) {
            //draw grid
            canvas.drawLine(bounds.left + bounds.width() / 3, bounds.top, bounds.left + bounds.width() / 3, bounds.bottom, gridPaint);
            canvas.drawLine(bounds.left + (bounds.width() * 2 / 3), bounds.top, bounds.left + (bounds.width() * 2 / 3), bounds.bottom, gridPaint);
            canvas.drawLine(bounds.left, bounds.top + bounds.height() / 3, bounds.right, bounds.top + bounds.height() / 3, gridPaint);
            canvas.drawLine(bounds.left, bounds.top + (bounds.height() * 2 / 3), bounds.right, bounds.top + (bounds.height() * 2 / 3), gridPaint);
        }
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
    }
}
