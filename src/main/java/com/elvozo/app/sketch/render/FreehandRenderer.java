/*
 * Draws freehand shapes by turning each point list into a smoothed path of quadratic curves,
 * caches that path on the shape, and strokes it under the matrix. When the shape is the current
 * selection, a wider highlight stroke is drawn first so the normal line sits on top of it.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.sketch.item.PathShape;
import com.elvozo.utils.geom.PointF2;

import java.util.List;

public class FreehandRenderer extends BaseRenderer<PathShape> {

	/**
	 * Static, so every instance shares this paint and each constructor sets it up again.
	 */
	static final Paint highlightPaint = new Paint();
	/**
	 * Four reusable points, allocated on the first draw: slot 0 is the curve start, and slots 1 to
	 * 3 gather the points that follow.
	 */
	PointF2[] controlPoints;
	private TextPaint linePaint = new TextPaint();

	public FreehandRenderer(SketchView sketchView) {
		super(sketchView);
		highlightPaint.setColor(0xff0065f7);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStyle(Paint.Style.STROKE);
		linePaint.reset();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
	}

	@Override
	public void draw(Canvas canvas, Matrix matrix, PathShape shape) {

		if (controlPoints == null) {
			controlPoints = new PointF2[4];
			controlPoints[0] = new PointF2();
			controlPoints[1] = new PointF2();
			controlPoints[2] = new PointF2();
			controlPoints[3] = new PointF2();
		}

		highlightPaint.setStrokeJoin(Paint.Join.ROUND);
		highlightPaint.setStrokeCap(Paint.Cap.ROUND);


		linePaint.setColor(shape.getController().getIndex());
		linePaint.setStrokeWidth(shape.getStroke().getIndex() * 10);

		// the path is cached on the shape and rebuilt on every draw
		Path p = (Path) shape.getProperties().get("path");
		if (p == null) {
			p = new Path();
			shape.getProperties().put("path", p);
		} else {
			p.rewind();
		}
		// Each list is one stroke and must not be empty, since get(0) is read. The loop reads
		// every point after the first.
		for (List<PointF2> list : shape.getPoints()) {
			PointF2 p1 = list.get(0);
			controlPoints[0].set(p1);
			p.moveTo(p1.x, p1.y);
			int ix = 0;
			for (int i = 1; i < list.size(); i++) {
				PointF2 current = list.get(i);
				ix++;
				controlPoints[ix].set(current);
				// With A, B, C and D gathered, slot 2 becomes the midpoint of B and D, and a curve
				// runs from A, bent by B, to that midpoint. The midpoint then becomes the new
				// start and D becomes slot 1, so ix resumes at 1 and two more points trigger the
				// next curve.
				if (ix == 3) {
					controlPoints[2].set((controlPoints[1].x + controlPoints[3].x) / 2f, (controlPoints[1].y + controlPoints[3].y) / 2f);
					p.moveTo(controlPoints[0].x, controlPoints[0].y);
					p.quadTo(controlPoints[1].x, controlPoints[1].y, controlPoints[2].x, controlPoints[2].y);
					// shift the points.
					controlPoints[0].set(controlPoints[2]);
					controlPoints[1].set(controlPoints[3]);
					controlPoints[ix].set(current);
					ix = 1;
				}
			}
			// Leftover points end the stroke: ix 0 is a one-point stroke, drawn as a zero-length
			// line that the round cap turns into a dot; ix 1 ends with a straight line and ix 2
			// with a curve.
			if (ix == 0) {
				p.lineTo(controlPoints[0].x, controlPoints[0].y);
			} else if (ix == 1) {
				p.lineTo(controlPoints[1].x, controlPoints[1].y);
			} else if (ix == 2) {
				p.quadTo(controlPoints[1].x, controlPoints[1].y, controlPoints[2].x, controlPoints[2].y);
			}
		}

		canvas.save();

		// The path stays in shape coordinates; the matrix is applied through the canvas and undone
		// by restore.
		canvas.concat(matrix);

		if (sketchView.getSketchManager().getCurrentSelection() == shape) {
			highlightPaint.setStrokeWidth(shape.getStroke().getIndex() * 15);
			canvas.drawPath(p, highlightPaint);
		}
		canvas.drawPath(p, linePaint);
		canvas.restore();

	}
}
