/*
 * Renders an angle shape as two round-capped lines that meet at its center. Each model point is
 * mapped through the given matrix into canvas coordinates. The center is mapped once into the
 * inherited mappedPoint buffer and reused for both arms, while each arm end is mapped into
 * scratchPoint, a separate buffer.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.item.AngleShape;
import com.elvozo.utils.geom.PointF2;

/**
 * Draws an AngleShape's two arms, from its center to first and to second, in its colour.
 */
public class AngleRenderer extends BaseRenderer<AngleShape> {

	private final Paint linePaint = new Paint();

	public AngleRenderer(SketchView sketchView) {
		super(sketchView);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		// The stroke is 4 dp, converted to pixels once when the renderer is built.
		linePaint.setStrokeWidth(ViewUtils.dpToPx(4));
	}

	@Override
	public void draw(Canvas canvas, Matrix matrix, AngleShape angle) {
		// The colour is set on every draw because this one Paint serves every angle the renderer
		// draws; it comes from the controller's index.
		linePaint.setColor(angle.getController().getIndex());
		PointF2 center = MatrixUtils.mapPoint(matrix, angle.getCenter().getPoint(), mappedPoint);
		drawArm(canvas, matrix, center, angle.getFirst().getPoint());
		drawArm(canvas, matrix, center, angle.getSecond().getPoint());
	}

	private void drawArm(Canvas canvas, Matrix matrix, PointF2 center, PointF2 end) {
		PointF2 p = MatrixUtils.mapPoint(matrix, end, scratchPoint);
		canvas.drawLine(center.x, center.y, p.x, p.y, linePaint);
	}
}
