/*
 * Shared base for the crop-shape renderers: it can darken a shape's bounds with a translucent fill
 * and can draw the image view's picture through a matrix. Filling is on only when the view is a
 * RestrictedSketchView, and the circle and corner renderers pass the same flag to their drawables
 * as the selected state, so their outlines erase rather than paint. boundsF and boundsRect are
 * scratch rects that are overwritten on each use.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.elvozo.app.sketch.RestrictedSketchView;
import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.sketch.item.SketchItemBase;
import com.elvozo.utils.geom.Rect2;

public abstract class BaseShapeRenderer<S extends SketchItemBase> extends BaseRenderer<S> {
    protected final Paint fillPaint = new Paint();
    protected final RectF boundsF = new RectF();
    protected final Rect boundsRect = new Rect();
    protected boolean filled;
    
    public BaseShapeRenderer(SketchView view) {
        super(view);
        filled = view instanceof RestrictedSketchView;
        // 0x99000000 is black at alpha 0x99, about 60% opaque.
        fillPaint.setColor(0x99000000);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
    
    protected void drawBounds(Canvas canvas, Matrix m, Rect2 r) {
        boundsF.set(r.position.x, r.position.y, r.getRight(), r.getBottom());
        // boundsF is mapped into view coordinates on every call, but it is only painted when
        // filled is set.
        MatrixUtils.mapRect(m, boundsF);
        if (filled)
            canvas.drawRect(boundsF, fillPaint);
    }

    /**
     * Draws the image under the sketch (the image view's picture) through m, when the shape has
     * an image to cut.
     */
    protected void drawImage(Canvas canvas, Matrix m, com.elvozo.thumbs.ImageSource source) {
        // Returns without drawing when there is no source, no zoomable image view, or no drawable
        // in that view.
        if (source == null || sketchView.getMyZoomableImageView() == null)
            return;
        android.graphics.drawable.Drawable d = sketchView.getMyZoomableImageView().getDrawable();
        if (d == null)
            return;
        canvas.save();
        // concat applies m on top of the current matrix, and the save/restore pair keeps m from
        // leaking into later drawing.
        canvas.concat(m);
        d.draw(canvas);
        canvas.restore();
    }
}
