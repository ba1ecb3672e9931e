/*
 * Draws the handles of the current selection as small circles and ignores the shape passed to
 * draw. Each visible handle point is mapped to screen space and marked with a translucent white
 * fill under a blue ring. A composite repeats this for each of its children, recursively.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.model.CompositeShape;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.SketchDocuments;

public class HandleRenderer extends BaseRenderer {

	private TextPaint fillPaint = new TextPaint();
	private TextPaint strokePaint = new TextPaint();

	public HandleRenderer(SketchView sketchView) {
		super(sketchView);
		fillPaint.setColor(0x80ffffff);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		strokePaint.setColor(0xff005ac3);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2);
		strokePaint.setAntiAlias(true);
	}

	@Override
	public void draw(Canvas canvas, Matrix transform, SketchShape shape) {
		drawSelected(canvas, transform);
	}

	private void drawSelected(Canvas canvas, Matrix matrix) {
		SketchShape shape = sketchView.getSketchManager().getCurrentSelection();
		if (shape == null)
			return;

		// A shape whose own handle list is empty returns here, so a composite with no handles of
		// its own draws none of its children's handles either.
		if (!shape.getHandles().isEmpty()) {
			drawHandles(canvas, matrix, shape);
		}
	}

	protected void drawHandles(Canvas canvas, Matrix matrix, SketchShape shape) {
		for (ShapeHandle handle : shape.getHandles()) {
			if (handle.isVisible()) {
				scratchPoint.set(handle.getPoint().x, handle.getPoint().y);
				MatrixUtils.mapPoint(matrix, scratchPoint, mappedPoint);
				// The box spans defaultSize on each side of the mapped point, so cx and cy come
				// back to that point; e.g. x 100 with size 10 gives left 90, right 110 and cx 100.
				float left = (mappedPoint.x - SketchDocuments.defaultSize);
				float top = (mappedPoint.y - SketchDocuments.defaultSize);
				float right = (mappedPoint.x + SketchDocuments.defaultSize);
				float bottom = (mappedPoint.y + SketchDocuments.defaultSize);
				float cx = left + (right - left) / 2f;
				float cy = bottom - (bottom - top) / 2f;
				// Circles are drawn in screen space without the matrix, so their 5 and 6 dp radii
				// stay the same at any zoom.
				canvas.drawCircle(cx, cy, ViewUtils.dpToPx(5), fillPaint);
				canvas.drawCircle(cx, cy, ViewUtils.dpToPx(6), strokePaint);
			}
		}
		if (shape instanceof CompositeShape) {
			for (SketchShape child : ((CompositeShape) shape).getChildren()) {
				drawHandles(canvas, matrix, child);
			}
		}
	}

}
