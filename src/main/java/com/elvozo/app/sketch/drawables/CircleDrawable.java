/*
 * Draws a circle outline that fills its bounds and, when handles are visible, four round handles
 * centred on the top, left, bottom and right points of that outline. Callers set the bounds and
 * flags before calling draw, which reads them on every call; the setters only store values and
 * never call invalidateSelf, so the caller must redraw. When selected, the outline and handle
 * fills switch to CLEAR-mode paints that erase what lies beneath instead of painting the colour,
 * while the white handle ring is still drawn. setAlpha and setColorFilter ignore their input.
 */
package com.elvozo.app.sketch.drawables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {
    /**
     * Half the side of each handle's square box, in canvas units; the handle circle is inscribed
     * in that box.
     */
    private final int handleRadius;
    private final RectF circleBounds = new RectF();
    private final RectF handleBounds = new RectF();
    /**
     * Erasing counterparts of strokePaint and fillPaint, used in place of them while selected.
     */
    private final Paint clearPaint = new Paint();
    private final Paint clearFillPaint = new Paint();
    private final Paint handlePaint = new Paint();
    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    private boolean handlesVisible = false;
    private boolean selected = false;
    private boolean pressed;

    public CircleDrawable(int strokeWidth, int color, int handleRadius, int handleStrokeWidth) {
        this.handleRadius = handleRadius;
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setAntiAlias(true);
        handlePaint.setStrokeWidth(handleStrokeWidth);
        // FILL_AND_STROKE with the outline's stroke width means drawOval with this paint clears
        // the whole disc, interior included, plus the band the coloured stroke would cover.
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setStrokeWidth(strokeWidth);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);
        clearFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearFillPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Locals shadow the fields so one draw uses either both coloured paints or both clearing
        // paints.
        Paint strokePaint = selected ? clearPaint : this.strokePaint;
        Paint fillPaint = selected ? clearFillPaint : this.fillPaint;
        Rect bounds = getBounds();
        // The int bounds become float bounds for drawOval; non-square bounds give an ellipse, not
        // a circle.
        circleBounds.set(bounds);
        canvas.drawOval(circleBounds, strokePaint);
        // Example: bounds (-50,-30,50,30) and handleRadius 8 give a top handle box of
        // (-8,-38,8,-22), centred on the point (0,-30).
        if (handlesVisible) {
            //top,Left,bottom,right handles
            handleBounds.set(circleBounds.centerX() - handleRadius, circleBounds.top - handleRadius, circleBounds.centerX() + handleRadius, bounds.top + handleRadius);
            // Each handle is drawn twice, filled first and then ringed with handlePaint, so the
            // white ring stays on top of the fill or the cleared area.
            canvas.drawOval(handleBounds, fillPaint);
            canvas.drawOval(handleBounds, handlePaint);
            // Left handle, centred on (left, centerY); the next two follow the same pattern for
            // the bottom and right points.
            handleBounds.set(circleBounds.left - handleRadius, circleBounds.centerY() - handleRadius, circleBounds.left + handleRadius, bounds.centerY() + handleRadius);
            canvas.drawOval(handleBounds, fillPaint);
            canvas.drawOval(handleBounds, handlePaint);
            handleBounds.set(circleBounds.centerX() - handleRadius, circleBounds.bottom - handleRadius, circleBounds.centerX() + handleRadius, bounds.bottom + handleRadius);
            canvas.drawOval(handleBounds, fillPaint);
            canvas.drawOval(handleBounds, handlePaint);
            handleBounds.set(circleBounds.right - handleRadius, circleBounds.centerY() - handleRadius, circleBounds.right + handleRadius, bounds.centerY() + handleRadius);
            canvas.drawOval(handleBounds, fillPaint);
            canvas.drawOval(handleBounds, handlePaint);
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

    public void setHandlesVisible(boolean handlesVisible) {
        this.handlesVisible = handlesVisible;
    }

    public void setPressed(boolean isPressed) {
        pressed = isPressed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
