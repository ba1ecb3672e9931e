/*
 * Drives a magnifier while a sketch shape or one of its handles is dragged. showMagnifier captures
 * the sketch and image without the shape being edited, then gives the view the capture, the
 * sketch-to-screen matrix and the drawer so it can draw the shape itself. moveMagnifier then
 * recenters the view on each move and may slide it to the other top corner, keeping it out from
 * under the finger. Every view comes from the SketchLayout given at construction.
 */
package com.elvozo.app.sketch;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;

import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.geom.PointF2;

public class MagnifyingController {
    private ObjectAnimator animator;
    private SketchLayout layout;
    /**
     * Scratch point, overwritten by each handle mapping.
     */
    private PointF2 tempPoint = new PointF2();

    public MagnifyingController(SketchLayout sketchLayout) {
        this.layout = sketchLayout;
    }

    public void showMagnifier(SketchShape shape, ShapeHandle selectedHandle) {
        SketchView sketchView = getSketchView();
        // The shape is left out only for this capture; the setting is cleared right after, so
        // normal drawing is not affected.
        sketchView.setIgnoredShape(shape);
        Bitmap captureBitmap = this.layout.getSketchAndImageLayout().captureBitmap(true);
        sketchView.clearIgnoredShape();
        MagnifyingView magnifyingView = this.layout.getMagnifyingView();
        magnifyingView.setMapperMatrix(sketchView.getDimensionMapper().getMapMatrix());
        if (selectedHandle != null) {
            PointF2 handleLocation = selectedHandle.getPoint();
            // The handle's point is in sketch coordinates; the map matrix turns it into screen
            // coordinates in tempPoint.
            MatrixUtils.mapPoint(sketchView.getDimensionMapper().getMapMatrix(), handleLocation, this.tempPoint);
            magnifyingView.setBitmap(captureBitmap);
            magnifyingView.setDrawer(sketchView.getDrawer());
            magnifyingView.showShape(shape, selectedHandle);
            return;
        }
        magnifyingView.setBitmap(captureBitmap);
        magnifyingView.setDrawer(sketchView.getDrawer());
        magnifyingView.showShape(shape, selectedHandle);
    }

    public void moveMagnifier(PointF2 selection, ShapeHandle handle) {
        MagnifyingView magnifyingView = this.layout.getMagnifyingView();
        if (handle != null) {
            PointF2 handleLocation = handle.getPoint();
            // With a handle, the magnifier centers on the handle's screen position rather than the
            // raw touch, so it follows the handle even when the finger is offset.
            MatrixUtils.mapPoint(getSketchView().getDimensionMapper().getMapMatrix(), handleLocation, this.tempPoint);
            magnifyingView.setCenter(this.tempPoint);
        } else {
            magnifyingView.setCenter(selection);
        }
        snapMagnifier(selection);
    }

    // moves the magnifier to the opposite top corner when the touch gets close to it
    private void snapMagnifier(PointF2 selection) {
        MagnifyingView magnifyingView = this.layout.getMagnifyingView();
        // Each zone is a 180 dp square at the left or right top corner of the layout.
        boolean cornerSelected = selection.x < toPixels(180) && selection.y < toPixels(180);
        boolean farCornerSelected = selection.x > this.layout.getMeasuredWidth() - toPixels(180) && selection.y < toPixels(180);
        // True when the magnifier's own position lies inside the top-left 180 dp zone.
        boolean inLowerRight = magnifyingView.getX() < toPixels(180) && magnifyingView.getY() < toPixels(180);
        // True when the magnifier's position lies inside the top-right 180 dp zone.
        boolean inUpperRight = magnifyingView.getX() > this.layout.getMeasuredWidth() - toPixels(180) && magnifyingView.getY() < toPixels(180);
        // A new slide starts only when none is running, so repeated moves during a slide do not
        // restart it.
        if (this.animator == null || !this.animator.isRunning()) {
            if (cornerSelected && inLowerRight) {
                // Only x is animated, to the layout width minus 136 dp; y stays the same.
                this.animator = ObjectAnimator.ofFloat(magnifyingView, "x", new float[]{magnifyingView.getX(), this.layout.getMeasuredWidth() - toPixels(136)});
                this.animator.start();
            } else if (farCornerSelected && inUpperRight) {
                // Slides the magnifier back to 16 dp from the left edge.
                this.animator = ObjectAnimator.ofFloat(magnifyingView, "x", new float[]{magnifyingView.getX(), toPixels(16)});
                this.animator.start();
            }
        }
    }

    public void hide() {
        this.layout.getMagnifyingView().initPaint();
    }

    private SketchView getSketchView() {
        return this.layout.getSketchAndImageLayout().getSketchView();
    }

    private float toPixels(int i) {
        return ViewUtils.dpToPx(i);
    }
}
