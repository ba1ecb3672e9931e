/*
 * Draws a filled, anti-aliased white triangle that spans the drawable's bounds and points up or
 * down. Both outlines are rebuilt on every bounds change, and draw only picks one of them by the
 * pointingUp flag, so the paths exist only after bounds have been set.
 */
package com.elvozo.android.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TriangleDrawable extends Drawable {

    /**
     * Apex at top center, base along the bottom edge; built in onBoundsChange.
     */
    private Path upPath;
    private Path downPath;
    /**
     * Defaults to false, so the triangle points down until setPointingUp(true).
     */
    private boolean pointingUp;

    private final Paint paint = new Paint();

    public TriangleDrawable() {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        if (pointingUp) {
            canvas.drawPath(upPath, paint);
        } else {
            canvas.drawPath(downPath, paint);
        }
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        upPath = new Path();
        // For bounds (0,0,100,50) the path runs (0,50) to (50,0) to (100,50) and closes back to
        // the start.
        upPath.moveTo(bounds.left, bounds.bottom);
        upPath.lineTo(bounds.centerX(), bounds.top);
        upPath.lineTo(bounds.right, bounds.bottom);
        upPath.close();

        downPath = new Path();
        // Mirror of upPath: base along the top edge, apex at bottom center.
        downPath.moveTo(bounds.left, bounds.top);
        downPath.lineTo(bounds.centerX(), bounds.bottom);
        downPath.lineTo(bounds.right, bounds.top);
        downPath.close();
    }

    /**
     * Only switches which prebuilt path draw uses; no redraw is requested here.
     */
    public void setPointingUp(boolean pointingUp) {
        this.pointingUp = pointingUp;
    }
}
