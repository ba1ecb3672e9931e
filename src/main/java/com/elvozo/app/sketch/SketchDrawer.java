/*
 * Draws a sketch's shapes, either directly through a ShapeRendererRegistry or, when snapping is
 * on, by having SketchRenderer blit its cached bitmap. SketchRenderer's worker thread calls
 * drawShapes to fill that bitmap. The foreground shape is left out of the main pass and drawn on
 * top by drawForeground.
 */
package com.elvozo.app.sketch;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.pdf.PdfDocument;

import com.elvozo.sketch.item.LockedShape;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchShape;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SketchDrawer {

	private static final String TAG = "u";
	private final SketchView view;
	private ShapeRendererRegistry shapeRenderer;
	private final SketchRenderer renderer;

	public SketchDrawer(SketchView view) {
		this.view = view;
		shapeRenderer = new ShapeRendererRegistry(view);
		renderer = new SketchRenderer(this, view);
	}

	public void draw(Canvas canvas, Matrix matrix, Sketch sketch) {

		if (view.getSketchManager().isSnapEnabled()) {
			renderer.draw(canvas);
		} else {
			drawShapes(canvas, matrix, sketch);
		}
	}

	void drawShapes(Canvas canvas, Matrix matrix, Sketch sketch) {
		shapeRenderer.drawBackground(canvas, matrix);
		// The loop runs over a copy taken now, so changes to the sketch's list during the pass do
		// not disturb it. The pass may run on SketchRenderer's worker thread.
		List<SketchShape> shapes = new ArrayList<SketchShape>(sketch.getShapes());
		int shapesSize = shapes.size();
		for (int i = 0; i < shapesSize; ++i) {
			SketchShape shape = shapes.get(i);
			if (isForegroundShape(shape)) continue;
			drawShape(canvas, matrix, shape);
		}
		// Clearing the flag makes the next SketchRenderer pass render at full scale instead of
		// 0.7.
		view.setMatrixDirty(false);
	}

	private boolean isForegroundShape(SketchShape shape) {
		// A locked shape is not lifted out: it stays in normal order even when it is the
		// foreground shape.
		return shape == view.getForegroundShape() && !(shape instanceof LockedShape);
	}

	public void drawForeground(Canvas canvas, Matrix matrix, Sketch sketch) {
		if (sketch == null) {
			return;
		}
		SketchShape foregroundShape = view.getForegroundShape();
		// The contains check skips a foreground shape that is no longer part of this sketch.
		if (foregroundShape != null && !(foregroundShape instanceof LockedShape) && sketch.getShapes().contains(foregroundShape)) {
			drawShape(canvas, matrix, foregroundShape);
		}
		shapeRenderer.drawForeground(canvas, matrix);
	}


	public void drawShape(Canvas canvas, Matrix matrix, SketchShape shape) {
		shapeRenderer.drawShape(canvas, matrix, shape);
	}

	public SketchRenderer getRenderer() {
		return renderer;
	}


	public <S extends SketchShape> boolean exportPdf(List<S> list, OutputStream fos) {
		// One page the size of the view, drawn with the map matrix. The stream is closed on both
		// paths, and false means writing failed.
		PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create();
		PdfDocument document = new PdfDocument();
		PdfDocument.Page page = document.startPage(pageInfo);
		Canvas canvas = page.getCanvas();
		for (S s : list) {
			shapeRenderer.drawShape(canvas, view.getDimensionMapper().getMapMatrix(), s);
		}
		document.finishPage(page);
		try {
			document.writeTo(fos);
			document.close();
			fos.close();
			return true;
		} catch (IOException e) {
			document.close();
			try {
				fos.close();
			} catch (IOException ignored) {
			}
			return false;
		}
	}
}
