/*
 * Draws a circle of radius 10dp at the sketch manager's last point, mapped through the view matrix
 * into canvas coordinates. The shape argument is ignored, and nothing is drawn while there is no
 * last point.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextPaint;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.geom.PointF2;

public class CursorRenderer extends BaseRenderer {

	/**
	 * The paint keeps Android's defaults, so the cursor circle uses the default fill style and
	 * color.
	 */
	TextPaint pointPaint = new TextPaint();

	@Override
	public void draw(Canvas canvas, Matrix matrix, SketchShape ignored) {
		PointF2 pos = sketchView.getSketchManager().getLastPoint();
		if (pos != null) {
			MatrixUtils.mapPoint(matrix, pos, mappedPoint);
			canvas.drawCircle(mappedPoint.x, mappedPoint.y, ViewUtils.dpToPx(10), pointPaint);
		}
	}

	protected CursorRenderer(SketchView sketchView) {
		super(sketchView);
	}
}
