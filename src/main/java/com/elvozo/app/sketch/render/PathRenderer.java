/*
 * Renders a freehand crop shape. Completed point paths are collected into one cached Path and the
 * in-progress stroke into another, both rebuilt in screen coordinates on every draw. After
 * drawImage renders the shape's image, a filled shape has its completed paths erased with a CLEAR
 * paint. Otherwise the current stroke is drawn as a dotted blue outline. Paths are cached in the
 * shape's properties under the keys "path" and "currentPath".
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.item.FreehandCropShape;
import com.elvozo.utils.geom.PointF2;

import java.util.List;

public class PathRenderer extends BaseShapeRenderer<FreehandCropShape> {

	private final Paint strokePaint = new Paint();
	private final Paint clearPaint = new Paint();

	public PathRenderer(SketchView view) {
		super(view);
		clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// CLEAR makes the pixels under the path fully transparent, so the crop shape is erased
		// from the layer.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		clearPaint.setAntiAlias(true);

		strokePaint.setColor(0xff0065f7);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);

		// Stamps a dot of dotSize diameter every 2 * dotSize along the stroke. With dotSize 8px,
		// that is a 4px-radius dot every 16px. TRANSLATE keeps each dot unrotated.
		Path path = new Path();
		int dotSize = ViewUtils.dpToPx(4);
		RectF oval = new RectF();
		oval.top = oval.left = -dotSize / 2;
		oval.bottom = oval.right = dotSize / 2;
		path.addOval(oval, Path.Direction.CW);
		strokePaint.setPathEffect(new PathDashPathEffect(path, dotSize * 2, dotSize * 2, PathDashPathEffect.Style.TRANSLATE));
	}

	// reuses the path cached on the shape under the given key
	private Path getOrCreatePath(FreehandCropShape shape, String key) {
		Path path = (Path) shape.getProperties().get(key);
		if (path == null) {
			path = new Path();
			shape.getProperties().put(key, path);
		} else {
			path.rewind();
		}
		return path;
	}

	/**
	 * Reuses mappedPoint for every point, and get(0) requires a non-empty polyline.
	 */
	private void appendPolyline(Path path, Matrix matrix, List<PointF2> polyline) {
		MatrixUtils.mapPoint(matrix, polyline.get(0), mappedPoint);
		path.moveTo(mappedPoint.x, mappedPoint.y);
		for (int i = 1; i < polyline.size(); i++) {
			MatrixUtils.mapPoint(matrix, polyline.get(i), mappedPoint);
			path.lineTo(mappedPoint.x, mappedPoint.y);
		}
	}

	@Override
	public void draw(Canvas canvas, Matrix matrix, FreehandCropShape shape) {
		Path path = getOrCreatePath(shape, "path");
		Path cpath = getOrCreatePath(shape, "currentPath");

		for (List<PointF2> polyline : shape.getPointPaths()) {
			appendPolyline(path, matrix, polyline);
		}

		if (!shape.isIdle()) {
			List<PointF2> currentPath = shape.getCurrentPath();
			appendPolyline(cpath, matrix, currentPath);

			// Joins the stroke back to its first point so the in-progress outline is drawn as a
			// closed loop.
			MatrixUtils.mapPoint(matrix, currentPath.get(0), mappedPoint);
			cpath.lineTo(mappedPoint.x, mappedPoint.y);
		}

		drawImage(canvas, matrix, shape.createDescriptor());

		canvas.save();

		if (filled) {
			canvas.drawPath(path, clearPaint);
		} else {
			// While the shape is idle, cpath stays empty after its rewind, so nothing is stroked.
			canvas.drawPath(cpath, strokePaint);
		}

		canvas.restore();
	}
}
