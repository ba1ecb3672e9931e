/*
 * Draws a measurement as a line between two mapped end points, with optional end caps, dashing and
 * a text label at its middle. draw maps the points and checks the selection. drawMeasure sets up a
 * canvas rotated so the line runs along the x axis. drawLineAndArrows then strokes the line and
 * caps, first with the highlight paint when the shape is selected and then with the normal paint.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.elvozo.app.sketch.SketchShapePaths;
import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.RotatedTextOverlay;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.item.MeasureShape;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Size2;
import com.elvozo.utils.geom.SizeAndIndices;

public class MeasureRenderer extends BaseRenderer<MeasureShape> {

	protected static final DashPathEffect DASH_EFFECT = new DashPathEffect(new float[] { 5, 10 }, 0);

	protected final SketchShapePaths shapePaths = new SketchShapePaths();

	private final Paint strokePaint = new Paint();
	private final Paint highlightPaint = new Paint();
	private RotatedTextOverlay textOverlay;
	private SizeAndIndices sizeAndIndices = new SizeAndIndices();

	public MeasureRenderer(SketchView sketchView) {
		super(sketchView);

		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		highlightPaint.setStrokeCap(Paint.Cap.ROUND);
		highlightPaint.setStrokeJoin(Paint.Join.ROUND);

		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(dp(2));
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStrokeWidth(dp(5));
		highlightPaint.setColor(0xff0065f7);

		textOverlay = new RotatedTextOverlay(sketchView.getContext());
	}

	public void drawMeasure(PointF2 p1, PointF2 p2, Canvas canvas, Matrix transform, Matrix viewTransform, RotatedTextOverlay textOverlay, MeasureShape shape,
			boolean selected) {

		// Ratio of the shape transform's scale to the view's map scale, passed to the label size,
		// the cap paths and the stroke width; e.g. scales 2 and 1 give 2, so the label size
		// becomes dp(14) times 2.
		float realObjectScale = MatrixUtils.getScale(transform) / MatrixUtils.getScale(viewTransform);

		strokePaint.setColor(shape.getController().getIndex());

		float rotation = PointF2.angleBetween(p1, p2);
		float dist = p1.distanceTo(p2);

		textOverlay.setTextAndSize(shape.getMeasure().getText(), dp(14) * realObjectScale, -1, sizeAndIndices);

		canvas.save();
		canvas.translate(p1.x, p1.y);
		canvas.rotate(rotation);
		// the label does not fit between the end points, so it is drawn above an unbroken line
		final boolean renderInside = dist < sizeAndIndices.size.width + dp(32) * realObjectScale;

		int start = shape.getStyle().getFromStyle();
		int end = shape.getStyle().getToStyle();
		int line = shape.getStyle().getLineStyle();
		strokePaint.setStyle(Paint.Style.STROKE);
		highlightPaint.setStyle(Paint.Style.STROKE);
		setDashed(line == 2);
		Path startPath = shapePaths.getPath(start, realObjectScale);
		Path endPath = shapePaths.getPath(end, realObjectScale);
		strokePaint.setStrokeWidth(dp(shape.getWidth()) * realObjectScale);
		highlightPaint.setStyle(Paint.Style.STROKE);
		if (start == 1) {
			strokePaint.setStyle(Paint.Style.FILL);
		} else if (start == 3) {
			strokePaint.setStyle(Paint.Style.STROKE);
		}
		if (selected)
			drawLineAndArrows(canvas, dist, sizeAndIndices.size, renderInside, start, end, startPath, endPath, highlightPaint, realObjectScale);
		// drawLineAndArrows turns dashing off before drawing the caps, so dashing is set again for
		// the normal pass.
		setDashed(line == 2);
		drawLineAndArrows(canvas, dist, sizeAndIndices.size, renderInside, start, end, startPath, endPath, strokePaint, realObjectScale);

		canvas.translate(dist / 2, 0);
		// A line pointing leftwards would give upside-down text, so the label is turned half a
		// turn.
		if (Math.abs(rotation) > 90) {
			canvas.rotate(180);
		}
		canvas.translate(-sizeAndIndices.size.width / 2, -sizeAndIndices.size.height / 2);
		if (renderInside)
			canvas.translate(0, -sizeAndIndices.size.height / 2 - dp(10) * realObjectScale);
		textOverlay.drawWithColor(canvas, shape.getController().getIndex());

		canvas.restore();

	}

	private void drawLineAndArrows(Canvas canvas, float dist, Size2 strBounds, boolean renderInside, int start, int end, Path startPath, Path endPath,
			Paint linePaint, float realObjectScale) {
		// Both offsets depend only on the start style, so at most one is nonzero, and it trims the
		// line by 10 dp times the scale at both ends.
		int capOffset1 = 0;
		if (start == 3) {
			capOffset1 = (int) (dp(10) * realObjectScale);
		}

		int capOffset2 = 0;
		if (start == 1) {
			capOffset2 = (int) (dp(10) * realObjectScale);
		}

		if (renderInside) {
			canvas.drawLine(0 + capOffset1 + capOffset2, 0, dist - capOffset1 - capOffset2, 0, linePaint);
		} else {
			// Otherwise the line is split around the label, leaving the label width plus 6 dp on
			// each side clear at the middle.
			float dist2 = dist / 2;
			canvas.drawLine(capOffset1 + capOffset2, 0, dist2 - strBounds.width / 2 - dp(6) * realObjectScale, 0, linePaint);
			canvas.drawLine(dist2 + strBounds.width / 2 + dp(6) * realObjectScale, 0, dist - capOffset1 - capOffset2, 0, linePaint);
		}

		{

			setDashed(false);
			if (startPath != null) {
				// This style change persists on the paint; drawMeasure resets the styles of both
				// paints at its start.
				linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
				canvas.drawPath(startPath, linePaint);
			} else if (start == 2) { // line
				canvas.drawLine(0, -dp(3) * realObjectScale, 0, dp(3) * realObjectScale, linePaint);
			}
			// The end cap reuses the start cap's shape, turned half a turn at the far end so it
			// points back along the line. The moves are then undone so the label is placed from p1
			// again.
			canvas.translate(dist, 0);
			canvas.rotate(180);
			if (endPath != null) {
				linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
				canvas.drawPath(endPath, linePaint);
			} else if (end == 2) { // line
				canvas.drawLine(0, -dp(3) * realObjectScale, 0, dp(3) * realObjectScale, linePaint);
			}
			canvas.rotate(-180);
			canvas.translate(-dist, 0);

		}

	}

	@Override
	public void draw(Canvas canvas, Matrix transform, MeasureShape shape) {

		// Separate buffers keep p1 from being overwritten when p2 is mapped.
		PointF2 p1 = MatrixUtils.mapPoint(transform, shape.getFrom().getPoint(), mappedPoint);
		PointF2 p2 = MatrixUtils.mapPoint(transform, shape.getTo().getPoint(), scratchPoint);

		boolean selected = sketchView.getSketchManager().getCurrentSelection() == shape;
		drawMeasure(p1, p2, canvas, transform, sketchView.getDimensionMapper().getMapMatrix(), textOverlay, shape, selected);
	}

	protected int dp(int i) {
		return ViewUtils.dpToPx(i);
	}

	protected void setDashed(boolean dashed) {
		strokePaint.setPathEffect(dashed ? DASH_EFFECT : null);
		highlightPaint.setPathEffect(dashed ? DASH_EFFECT : null);
	}

}
