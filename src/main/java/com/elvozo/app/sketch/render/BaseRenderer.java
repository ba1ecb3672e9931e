/*
 * Abstract base for renderers that each draw one sketch shape type onto a canvas under a given
 * matrix; subclasses share the owning view and overwrite the rectangle and point buffers on each
 * draw instead of allocating.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.geom.PointF2;

public abstract class BaseRenderer<S extends SketchShape> {

	protected final SketchView sketchView;

	protected RectF bounds = new RectF();

	protected PointF2 mappedPoint = new PointF2();
	
	protected PointF2 scratchPoint = new PointF2();

	public BaseRenderer(SketchView sketchView) {
		this.sketchView = sketchView;
	}

	public abstract void draw(Canvas canvas, Matrix transform, S shape);
}
