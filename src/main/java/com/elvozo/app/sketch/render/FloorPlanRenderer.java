/*
 * Paints a floor plan from a Zoomer onto a white background. Each outline wall is drawn as a thick
 * gray line through a shared LineRenderer. Each door is drawn as a quarter arc with a leaf line,
 * and each window as two end squares joined by a line. Doors and windows get a length label. A
 * second pass over getSegments draws dashed dimension lines for measured distances, leaving a gap
 * for the centred length label. Model points are mapped into the inherited mappedPoint and
 * scratchPoint buffers. The canvas is then translated to the start point and rotated to the
 * segment angle, so each element is laid out along local x.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.RotatedTextOverlay;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.item.LineShape;
import com.elvozo.sketch.item.Zoomer;
import com.elvozo.sketch.item.Zoomer.WallSegment;
import com.elvozo.sketch.item.Zoomer.WallType;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.utils.LengthFormatter;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.SizeAndIndices;

import java.util.List;

public class FloorPlanRenderer extends BaseRenderer<Zoomer> {

	private static final IndexedItem GRAY = new IndexedItem(0xff666666, "GRAY");
	private static final IndexedItem VERY_LIGHT_GRAY = new IndexedItem(0xffababab, "VERY_LIGHT_GRAY");
	private static final IndexedItem LIGHT_GRAY = new IndexedItem(0xff222222, "LIGHT_GRAY");
	private static final IndexedItem WHITE = new IndexedItem(0xffffffff, "WHITE");
	private static final float windowThickness = ViewUtils.dpToPx(4);
	/**
	 * Labels sit 8dp + 8dp = 16dp off the segment axis; dimension lines sit 32dp further out, at
	 * 48dp.
	 */
	private static final float labelOffsetBase = ViewUtils.dpToPx(8) + ViewUtils.dpToPx(8);
	private static final float dimensionOffset = labelOffsetBase + ViewUtils.dpToPx(32);

	private final LineRenderer lineRenderer;
	private final LineShape segment;
	private final Paint strokePaint;
	private final RotatedTextOverlay labelRenderer;
	/**
	 * Distinct from super.bounds, the base class rect used for arcs and squares. This one is
	 * handed to the text overlay as the measure object, and its size is read to centre labels and
	 * to size the dimension gap.
	 */
	private final SizeAndIndices bounds = new SizeAndIndices();
	private final Paint dimensionPaint;
	private final Path dimensionPath = new Path();

	public FloorPlanRenderer(SketchView sketchView) {
		super(sketchView);
		lineRenderer = new LineRenderer(sketchView);
		segment = new LineShape();
		segment.setColor(GRAY);

		strokePaint = new Paint();
		strokePaint.setStrokeWidth(ViewUtils.dpToPx(1));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(LIGHT_GRAY.getIndex());
		strokePaint.setAntiAlias(true);
		
		labelRenderer = new RotatedTextOverlay(sketchView.getContext());
		dimensionPaint = new Paint();
		dimensionPaint.setColor(VERY_LIGHT_GRAY.getIndex());
		dimensionPaint.setStrokeWidth(ViewUtils.dpToPx(2));
		dimensionPaint.setStyle(Paint.Style.STROKE);
		// The dash pattern is in raw pixels, not dp: 20px drawn, then 10px skipped.
		float[] intervals = { 20f, 10f };
		dimensionPaint.setPathEffect(new DashPathEffect(intervals, 0));
	}

	@Override
	public void draw(Canvas canvas, Matrix matrix, Zoomer walls) {
		canvas.drawColor(WHITE.getIndex());

		List<WallSegment> list = walls.getWalls();
		for (int i = 0;i<list.size();i++) {
			// For the first segment, a closed outline compares against the last segment, wrapping
			// around. An open outline gets null, so the first wall always starts with a butt cap.
			WallType previousType = i == 0 ? (walls.isClosed() ? list.get(list.size() - 1).getType() : null) : list.get(i - 1).getType();
			WallSegment wallSegment = list.get(i);
			switch(wallSegment.getType()){
			case WALL:
				// The LineShape and LineRenderer are shared across iterations, so both the style
				// and the start cap are set again for every wall.
				styleSegment(wallSegment, GRAY, 8);
				if (wallSegment.getType().equals(previousType)) {
					// in case the previous segment is also a wall,
					// make the cap round to have a nice edge.
					lineRenderer.setStartCap(Paint.Cap.ROUND);
				} else {
					lineRenderer.setStartCap(Paint.Cap.BUTT);
				}
				lineRenderer.draw(canvas, matrix, segment);
				break;
			case DOOR:{
				// The two endpoints use separate buffers so pointA and pointB never alias each
				// other.
				PointF2 pointA = MatrixUtils.mapPoint(matrix, wallSegment.getStart(), mappedPoint);
				PointF2 pointB = MatrixUtils.mapPoint(matrix, wallSegment.getEnd(), scratchPoint);
				float distance = pointA.distanceTo(pointB);
				float angle = PointF2.angleBetween(pointA, pointB);
				float startAngle = 0;
				float endx = distance;
				// Normally the arc sweeps clockwise from +x, toward pointB, to +y, and the leaf is
				// drawn along +y. A slanted door starts at 270 instead, sweeping from -y to +x
				// with the leaf along -y. This puts the swing on the other side of the wall.
				if (wallSegment.isSlanted()) {
					startAngle = 270;
					endx = -endx;
				}
				canvas.save();
				canvas.translate(pointA.x, pointA.y);
				canvas.rotate(angle);
				// A square of side 2 * distance centred on the hinge makes the arc radius equal
				// the door width.
				super.bounds.set(-distance, -distance, distance, distance);
				canvas.drawArc(super.bounds, startAngle, 90, false, strokePaint);
				canvas.drawLine(0, 0, 0, endx, strokePaint);
				canvas.restore();
				drawMeasurement(canvas, wallSegment, matrix, pointA, pointB, angle, bounds);
				break;
			}
			case WINDOW:{
				PointF2 pointA = MatrixUtils.mapPoint(matrix, wallSegment.getStart(), mappedPoint);
				PointF2 pointB = MatrixUtils.mapPoint(matrix, wallSegment.getEnd(), scratchPoint);
				float distance = pointA.distanceTo(pointB);
				float angle = PointF2.angleBetween(pointA, pointB);
				canvas.save();
				canvas.translate(pointA.x, pointA.y);
				canvas.rotate(angle);
				// Each end square is windowThickness wide and centred on the axis. For a 100px
				// window at 4dp = 8px, the squares span 0 to 8 and 92 to 100, and the line runs
				// from 8 to 92.
				super.bounds.set(0, -windowThickness/2, windowThickness, windowThickness/2);
				canvas.drawRect(super.bounds, strokePaint);
				super.bounds.set(distance - windowThickness, -windowThickness/2, distance, windowThickness/2);
				canvas.drawRect(super.bounds, strokePaint);
				canvas.drawLine(windowThickness, 0, distance - windowThickness, 0, strokePaint);
				canvas.restore();
				drawMeasurement(canvas, wallSegment, matrix, pointA, pointB, angle, bounds);
				break;
			}
			}
		}
		List<WallSegment> segments = walls.getSegments();
		for (int i = 0;i<segments.size();i++) {
			WallSegment wallSegment = segments.get(i);
			switch(wallSegment.getType()){
			// Only measured distances are drawn in this pass; other segment types in this list are
			// skipped.
			case MEASURED_DISTANCE:
				float labelOffset = labelOffsetBase;
				float measurementOffset = dimensionOffset;

				PointF2 pointA = MatrixUtils.mapPoint(matrix, wallSegment.getStart(), mappedPoint);
				PointF2 pointB = MatrixUtils.mapPoint(matrix, wallSegment.getEnd(), scratchPoint);
				float angle = PointF2.angleBetween(pointA, pointB);
				// The label is drawn before the path because drawing it fills bounds with the text
				// size, which the gap below needs. A slanted segment puts the label on the
				// negative side.
				drawMeasurementLabel(canvas, LengthFormatter.format(wallSegment.getLength()), PointF2.midpoint(pointA, pointB), wallSegment.isSlanted() ? -measurementOffset : measurementOffset, matrix, angle, bounds);

				float distance = pointA.distanceTo(pointB);
				float endx = distance;
				// The label frame was rotated by 180 + angle, while this frame is rotated by angle
				// only. Their y axes point opposite ways, so the non-slanted case negates the
				// offsets to keep the dimension line beside its label.
				if (!wallSegment.isSlanted()) {
					measurementOffset *= -1;
					labelOffset *= -1;
				}

				float labelMargin = ViewUtils.dpToPx(8);
				canvas.save();
				canvas.translate(pointA.x, pointA.y);
				canvas.rotate(angle);
	            dimensionPath.reset();
	            // line from start of measurement to the gap left for the label
	            dimensionPath.moveTo(0, labelOffset);
	            dimensionPath.lineTo(0, measurementOffset);
	            // The gap is the label width plus 8dp on each side, centred at distance / 2. For
	            // example, take distance 300px, a 60px label and a 16px margin. The first run ends
	            // at 104 and the second starts at 196.
	            dimensionPath.lineTo((distance - bounds.size.width) / 2 - labelMargin, measurementOffset);
	            // line from the end of the label gap to the end of the measurement
	            dimensionPath.moveTo((distance + bounds.size.width) / 2 + labelMargin, measurementOffset);
	            dimensionPath.lineTo(endx, measurementOffset);
	            // The path ends with a tick back from the dimension line toward the label offset,
	            // mirroring the one at the start.
	            dimensionPath.lineTo(endx, labelOffset);
	            canvas.drawPath(dimensionPath, dimensionPaint);
				canvas.restore();
				break;
			}
		}
	}

	private void drawMeasurement(Canvas canvas, WallSegment wallSegment, Matrix matrix, PointF2 pointA, PointF2 pointB, float angle, SizeAndIndices measure) {
		drawMeasurementLabel(canvas, LengthFormatter.format(wallSegment.getLength()), PointF2.midpoint(pointA, pointB), wallSegment.isSlanted()?-labelOffsetBase:labelOffsetBase, matrix, angle, measure);
	}

	/**
	 * The text size scales by the view matrix scale divided by the dimension mapper's scale. For
	 * example, a view scale of 2 over a mapper scale of 1 gives 2 * 14dp = 28dp.
	 */
	private void drawMeasurementLabel(Canvas canvas, String text, PointF2 a, float yOffset, Matrix matrix, float angle, SizeAndIndices measure) {
		canvas.save();
		canvas.translate(a.x, a.y);
		canvas.rotate(180f + angle);
		Matrix mdDivider = sketchView.getDimensionMapper().getMapMatrix();
		float scaleDelta = MatrixUtils.getScale(matrix)/MatrixUtils.getScale(mdDivider);
		labelRenderer.setTextAndSize(text, scaleDelta * ViewUtils.dpToPx(14), -1, measure);
		canvas.translate(0, yOffset);
		// Within ±90 degrees, the 180 + angle frame would leave the text upside down, so it is
		// turned once more.
		if(Math.abs(angle) < 90f){
			canvas.rotate(180);
		}
		// Centres the text on the offset point using bounds, which is also what every caller in
		// this class passes as measure.
		canvas.translate(-bounds.size.width/2, -bounds.size.height/2);
		labelRenderer.drawWithColor(canvas, strokePaint.getColor());
		canvas.restore();
	}

	/**
	 * Copies the wall endpoints into the reused LineShape; any field not set here keeps its value
	 * from the previous wall.
	 */
	private void styleSegment(WallSegment wallSegment, IndexedItem color, int width) {
		segment.setColor(color);
		segment.getFrom().moveToPoint(wallSegment.getStart());
		segment.getTo().moveToPoint(wallSegment.getEnd());
		segment.setWidth(width);
	}
}
