/*
 * Shows a round zoom loupe centered on a shape handle. onDraw maps the handle point through
 * mapperMatrix, draws the shape into an offscreen bitmap so that point lands at the bitmap center,
 * and paints the bitmap through a BitmapShader inside a circle. setDrawer and setMapperMatrix
 * supply drawing state; showShape sets the shape and handle and shows the view. initPaint clears
 * them and hides the view. Only the border is drawn while shape, drawer or handle is null.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.geom.PointF2;

public class MagnifyingView extends MagnifierView {

	public MagnifyingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private Paint shapePaint;
	private Paint borderPaint;
	private int radius;
	private SketchShape shape;
	private ShapeHandle handle;
	private Matrix mapperMatrix;
	private SketchDrawer drawer;
	private Bitmap shapeBitmap;
	private Canvas shapeCanvas;
	private PointF2 sketchPoint;
	private BitmapShader shapeShader;
	
	private void initViews(){
		shapePaint = new Paint();
		shapePaint.setAntiAlias(true);
	
		borderPaint = new Paint();
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(dpToPx(1));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);

		radius = dpToPx(60);

		sketchPoint = new PointF2();
		// The bitmap is one loupe diameter square and is sized once, at construction.
		shapeBitmap = Bitmap.createBitmap(2 * radius, 2 * radius, Bitmap.Config.ARGB_8888);
		shapeCanvas = new Canvas(shapeBitmap);
	}


	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		canvas.translate(radius, radius);		
		canvas.drawCircle(0, 0, radius - dpToPx(1), borderPaint);
		if (shape != null && drawer != null && handle != null){
			// The result goes into the reused sketchPoint, in the same view coordinates the drawer
			// draws in.
			MatrixUtils.mapPoint(mapperMatrix, handle.getPoint(), sketchPoint);
			shapeCanvas.save();
			// Clears the previous frame's pixels so old strokes don't stay under the new ones.
			shapeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// Worked example: radius 120px and handle at (300, 500) translate by (-180, -380),
			// which places the handle at (120, 120), the bitmap center.
			shapeCanvas.translate(-sketchPoint.x + radius, -sketchPoint.y + radius); // zero to center
			drawer.drawShape(shapeCanvas, mapperMatrix, shape);
			shapeCanvas.restore();
			// Undoes the earlier translate(radius, radius), so the shader bitmap lines up 1:1 with
			// the view from its top-left corner.
			canvas.translate(-radius, -radius); // center to zero
			// The fill radius is 2dp less than the view radius, so it sits just inside the border
			// circle drawn at radius minus 1dp.
			canvas.drawCircle(radius, radius, radius - dpToPx(2), shapePaint);
		}
	}

	public void showShape(SketchShape shape, ShapeHandle handle) {
		this.shape = shape;
		this.handle = handle;
		// A new shader is made on each call but wraps the same bitmap, whose pixels onDraw
		// refills.
		shapeShader = new BitmapShader(shapeBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shapePaint.setShader(shapeShader);
		setVisibility(View.VISIBLE);
		invalidate();
	}

	public void initPaint() {
		shape = null;
		handle = null;
		setVisibility(View.GONE);
		invalidate();
	}
	
	private int dpToPx(int dp) { return ViewUtils.dpToPx(dp); }
	public void setDrawer(SketchDrawer drawer) {
		this.drawer = drawer;
	}
	public void setMapperMatrix(Matrix mapperMatrix) {
		this.mapperMatrix = mapperMatrix;
	}
}
