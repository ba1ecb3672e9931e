/*
 * Draws a handle drawable centred on each point of the tracked model while the placement tool
 * reports that it is animating. Nothing is drawn when the model or its scene is missing, when the
 * model has no points, or when isBeyondAngle is true for the renderer. moveObject writes each
 * point's screen position into the shared screenPos, and the same drawable is given new bounds and
 * drawn again for every point.
 */
package com.elvozo.rajawalihelper.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.PlacementTool;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.utils.geom.PointF2;

import java.util.List;

public final class TrackerHandlesDrawer implements ObjectTrackerDrawer {
    private final int[] viewPort;
    private final PlacementTool trackingAdapter;
    private final Drawable drawable;
    private final PointF2 screenPos = new PointF2();
    private final Paint paint;

    public TrackerHandlesDrawer(int[] viewPort, PlacementTool trackingAdapter, Drawable drawable) {
        this.viewPort = viewPort;
        this.trackingAdapter = trackingAdapter;
        this.drawable = drawable;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public boolean draw(Canvas canvas) {
        if (trackingAdapter.isAnimating()) {
            final BaseNode obj = trackingAdapter.getModel();
            if (obj != null) {
                ArSceneRenderer renderer = obj.getScene();
                if (renderer != null) {
                    if (obj.getPoints() != null && !trackingAdapter.getModel().isBeyondAngle(renderer)) {
                        List<org.c.g.a.b_2> positions = obj.getPoints();
                        for (org.c.g.a.b_2 position : positions) {
                            trackingAdapter.moveObject(obj, position, screenPos);
                            // The bounds centre the drawable's intrinsic size on the point;
                            // integer division halves the size first, so a 25px width gives left =
                            // x - 12.
                            final int left = (int) (screenPos.x - drawable.getIntrinsicWidth() / 2);
                            final int top = (int) (screenPos.y - drawable.getIntrinsicHeight() / 2);
                            final int right = left + drawable.getIntrinsicWidth();
                            final int bottom = top + drawable.getIntrinsicHeight();
                            drawable.setBounds(left, top, right, bottom);
                            drawable.draw(canvas);
                        }
                    }
                }
            }
        }
        // Returns false in every case, including after handles were drawn.
        return false;
    }

    @Override
    public int drawOrder() {
        return 30;
    }
}
