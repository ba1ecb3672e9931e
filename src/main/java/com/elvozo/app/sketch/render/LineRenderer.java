/*
 * Draws a LineShape as one straight stroke between its mapped endpoints, colored by the
 * controller's index. Round caps are added by filling circles at the ends. The stroke width is
 * fixed at 8dp. Cap choices live in fields and persist between draws, so a caller sharing one
 * instance must set them before each draw.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.item.LineShape;
import com.elvozo.utils.geom.PointF2;

public class LineRenderer extends BaseRenderer<LineShape> {

	private final Paint strokePaint;
	private final Paint fillPaint;

	public LineRenderer(SketchView sketchView) {
		super(sketchView);
		strokePaint = new Paint();
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(ViewUtils.dpToPx(8));
		strokePaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void draw(Canvas canvas, Matrix matrix, LineShape line) {
		PointF2 a = MatrixUtils.mapPoint(matrix, line.getFrom().getPoint(), mappedPoint);
		PointF2 b = MatrixUtils.mapPoint(matrix, line.getTo().getPoint(), scratchPoint);
		strokePaint.setColor(line.getController().getIndex());
		canvas.drawLine(a.x, a.y, b.x, b.y, strokePaint);
		drawCap(canvas, startCap, a);
		drawCap(canvas, endCap, b);
	}

	/**
	 * Only ROUND adds anything: a filled circle whose diameter equals the stroke width, for
	 * example 4dp radius for an 8dp stroke. BUTT and SQUARE leave the plain line end.
	 */
	private void drawCap(Canvas canvas, Paint.Cap capStyle, PointF2 p) {
		switch(capStyle){
		case BUTT:
			break;
		case ROUND:
			float strokeWidth = strokePaint.getStrokeWidth();
			fillPaint.setColor(strokePaint.getColor());
			canvas.drawCircle(p.x, p.y, strokeWidth/2, fillPaint);
			break;
		case SQUARE:
			break;
		}
	}

	private Paint.Cap startCap = Paint.Cap.BUTT;
	private Paint.Cap endCap = Paint.Cap.BUTT;

	public void setStartCap(Paint.Cap cap) {
		startCap = cap;
	}
}
