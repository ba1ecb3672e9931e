/*
 * Draws a frame slightly larger than its bounds, made of L-shaped corner marks, straight edge
 * segments that stop edgeInset short of each corner, and, when enabled, a filled half-disc at the
 * middle of the left and right edges. The frame rect is a copy of the bounds grown by margin, so
 * the drawable's own bounds are left unchanged. Like the corner drawable, it positions the corner
 * marks and half-discs by translating and rotating from the canvas origin, so the bounds need to
 * be centred there. It has no selected or erase mode, and setAlpha and setColorFilter ignore their
 * input.
 */
package com.elvozo.app.sketch.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class FrameDrawable extends Drawable {
    private final int arcRadius;
    private final float cornerSize;
    private final Path cornerPath;
    private final Path arcPath;
    private final int edgeInset;
    private final Paint edgePaint = new Paint();
    private final Paint cornerPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private final int margin;
    private boolean arcVisible = false;

    public FrameDrawable(int borderSize, int cornerBorderSize, int margin, int cornerSize, int edgeInset, int arcRadius, int color) {
        this.edgeInset = edgeInset;
        this.arcRadius = arcRadius;
        this.margin = margin;
        this.cornerSize = cornerSize;
        edgePaint.setColor(color);
        edgePaint.setStrokeWidth(borderSize);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setAntiAlias(true);
        shadowPaint.setColor(0x59eeeeee);
        cornerPaint.setColor(color);
        cornerPaint.setStrokeWidth(cornerBorderSize);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        cornerPaint.setStrokeJoin(Paint.Join.ROUND);
        cornerPaint.setAntiAlias(true);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        cornerPath = new Path();
        cornerPath.moveTo(0, this.cornerSize);
        cornerPath.lineTo(0, 0f);
        cornerPath.lineTo(this.cornerSize, 0f);
        arcPath = new Path();
        arcPath.moveTo(0, this.arcRadius);
        // addArc with start 90° and sweep 180° runs clockwise from the bottom point (0,r) through
        // (-r,0) to the top (0,-r), a left half circle; filled, it closes into a half-disc bulging
        // toward -x.
        arcPath.addArc(new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius), 90, 180);
    }

    @Override
    public void draw(Canvas canvas) {
        // copyBounds returns a new Rect, so the inset below cannot alter the drawable's stored
        // bounds.
        Rect bounds = copyBounds();
        // Grows a copy of the rect by margin on every side; margin 4 turns (-50,-30,50,30) into
        // (-54,-34,54,34).
        bounds.inset(-margin, -margin);
        canvas.save();
        // Same rotate-and-translate walk as the corner drawable, but over the enlarged rect, so
        // the marks sit margin outside the original bounds.
        canvas.translate(-bounds.width() / 2, -bounds.height() / 2);
        //draw 4 corners
        canvas.drawPath(cornerPath, cornerPaint);
        canvas.translate(bounds.width(), 0);
        canvas.rotate(90f);
        canvas.drawPath(cornerPath, cornerPaint);
        canvas.translate(bounds.height(), 0);
        canvas.rotate(90f);
        canvas.drawPath(cornerPath, cornerPaint);
        canvas.translate(bounds.width(), 0);
        canvas.rotate(90f);
        canvas.drawPath(cornerPath, cornerPaint);
        canvas.restore();
        //draw middle border
        if (bounds.width() - edgeInset * 2 > 0) {
            canvas.drawLine(bounds.left + edgeInset, bounds.top, bounds.right - edgeInset, bounds.top, edgePaint);
            canvas.drawLine(bounds.left + edgeInset, bounds.bottom, bounds.right - edgeInset, bounds.bottom, edgePaint);
        }
        if (bounds.height() - edgeInset * 2 > 0) {
            canvas.drawLine(bounds.left, bounds.top + edgeInset, bounds.left, bounds.bottom - edgeInset, edgePaint);
            canvas.drawLine(bounds.right, bounds.top + edgeInset, bounds.right, bounds.bottom - edgeInset, edgePaint);
        }
        // The first half-disc is centred on (-width/2, 0), the left edge's midpoint when the
        // bounds are centred, and bulges outward; shifting by width and rotating 180° puts the
        // second one on the right edge, bulging right.
        if (arcVisible) {
            canvas.save();
            canvas.translate(-bounds.width() / 2, 0);
            canvas.drawPath(arcPath, fillPaint);
            canvas.translate(bounds.width(), 0);
            canvas.rotate(180f);
            canvas.drawPath(arcPath, fillPaint);
            canvas.restore();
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

    public void setArcVisible(boolean arcVisible) {
        this.arcVisible = arcVisible;
    }
}
