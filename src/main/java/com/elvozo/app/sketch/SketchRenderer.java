/*
 * Renders the sketch into off-screen bitmaps on one worker thread and shows the latest finished
 * one. That bitmap is stretched to the current view matrix until a newer render lands. Three slots
 * guarded by lock pass surfaces around: the worker draws into currentLayer and publishes it as
 * pendingLayer. draw then promotes it to displayLayer, and the old display surface becomes the
 * next currentLayer.
 */
package com.elvozo.app.sketch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class SketchRenderer {

	private static final String TAG = "r";
	private final SketchView view;
	private DrawingSurface currentLayer;
	private DrawingSurface pendingLayer;
	private DrawingSurface displayLayer;
	private RenderTask renderCallable;
	private ExecutorService executor;
	private FutureTask<Void> pendingTask;
	private RectF srcRect = new RectF();
	private RectF dstRect = new RectF();
	/**
	 * Set true only by refresh(true). While it is true, the next waitForRender blocks until the
	 * submitted task finishes.
	 */
	private boolean rendering;
	private Size2 size;
	private Matrix transform = new Matrix();
	private Object lock = new Object();
	private boolean needsRedraw;
	private SketchDrawer drawer;

	public SketchRenderer(SketchDrawer drawer, SketchView view) {
		this.drawer = drawer;
		this.view = view;
		renderCallable = new RenderTask();
		executor = Executors.newSingleThreadExecutor();
	}

	/**
	 * Does nothing unless snapping is on. With wait, it waits for the previous task and marks the
	 * next one as blocking. Without wait, a request that arrives while a task is still running is
	 * dropped.
	 */
	public void refresh(boolean wait) {
		if (!this.view.getSketchManager().isSnapEnabled()) return;
		if (wait) {
			waitForRender();
			synchronized (lock) {
				rendering = true;
			}
			startRender();
		} else {
			if (pendingTask == null || pendingTask.isDone() || pendingTask.isCancelled()) {
				startRender();
			}
		}
	}

	private void startRender() {
		pendingTask = new FutureTask<Void>(renderCallable);
		// lower render scale while the matrix is dirty
		renderCallable.setScale(view.isMatrixDirty() ? 0.7f : 1f);
		executor.submit(pendingTask);
	}

	class RenderTask implements Callable {

		public float scale = 1f;
		RectF rect = new RectF();

		public void setScale(float scale) {
			this.scale = scale;
		}

		@Override
		public Object call() {

			SketchManager sketchManager = view.getSketchManager();
			Sketch sketch = sketchManager.getCurrentSketch();
			// Nothing is rendered before setSize has given a size or while no sketch is open.
			if (size == null || sketch == null)
				return null;

			DrawingSurface surface = null;

			synchronized (lock) {
				surface = currentLayer;
				// A bitmap is made only when there is no free surface and fewer than two are in
				// use. Trace: the first render creates A, and its swap leaves no free surface, so
				// the next render creates B. Swapping B in frees A. If pending and display are
				// both full, the pass is skipped and needsRedraw makes the next draw retry.
				if (surface == null && (pendingLayer == null || displayLayer == null)) {
					Bitmap bitmap = Bitmap.createBitmap(size.getIntWidth(), size.getIntHeight(), Bitmap.Config.ARGB_8888);
					surface = new DrawingSurface(bitmap, new Canvas(bitmap));
				}
			}

			if (surface != null) {
				Matrix matrix = surface.getMatrix();
				// The render-time matrix stays on the surface, so updateTransform can compare it
				// with the view's current one.
				matrix.set(view.getDimensionMapper().getMapMatrix());
				Rect2 visibleBounds = sketchManager.getVisibleBounds();

				rect.set(visibleBounds.position.x, visibleBounds.position.y, visibleBounds.getRightEdge(), visibleBounds.getBottomEdge());
				matrix.mapRect(rect);
				float scale = this.scale;
				matrix.postScale(scale, scale, view.getWidth() / 2, view.getHeight() / 2);
				// Surfaces are reused, so old pixels are cleared first.
				surface.getBitmap().eraseColor(Color.TRANSPARENT);
				drawer.drawShapes(surface.getCanvas(), matrix, sketch);
				synchronized (lock) {
					pendingLayer = surface;
					currentLayer = null;
				}
			} else {
				needsRedraw = true;
			}

			// postInvalidate is used because this runs on the worker thread.
			view.getBackgroundView().postInvalidate();
			return null;
		}
	}

	public void setSize(int width, int height) {
		size = new Size2(width, height);
		displayLayer = null;
		pendingLayer = null;
		currentLayer = null;
		refresh(true);
	}

	public void waitForRender() {
		if (rendering) {
			try {
				pendingTask.get();
			} catch (InterruptedException e) {
				AppLog.getLogger().logError(e);
			} catch (ExecutionException e) {
				AppLog.getLogger().logError(e);
			} catch (Exception e) {
				AppLog.getLogger().logError(TAG, e);
			} finally {
				rendering = false;
			}
		}
	}

	/**
	 * Enabled makes the next draw render the layer again; disabled keeps showing the cached one.
	 */
	public void setEnabled(boolean enabled) {
		needsRedraw = enabled;
	}

	public void draw(Canvas canvas) {
		waitForRender();
		synchronized (lock) {
			swapLayers();
			if (displayLayer != null) {
				drawLayer(canvas);
			}
		}

		// A non-identity transform means the view has moved since the shown layer was rendered, so
		// a new render is requested.
		if (!transform.isIdentity() || needsRedraw) {
			refresh(false);
			needsRedraw = false;
		}
	}

	private void drawLayer(Canvas canvas) {
		canvas.save();
		updateTransform();
		Bitmap bitmap = displayLayer.getBitmap();
		if (bitmap != null) {
			canvas.concat(transform);
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		canvas.restore();
	}

	// promote the finished layer to display and recycle the old one
	private void swapLayers() {
		if (pendingLayer != null) {
			DrawingSurface displayLayer = this.displayLayer;
			this.displayLayer = pendingLayer;
			pendingLayer = null;
			this.currentLayer = displayLayer;
		}
	}

	/**
	 * Maps the unit square through the render-time matrix and through the current one. Example: a
	 * layer rendered at a pure scale of 2 and viewed at 3 gives 2 by 2 and 3 by 3 rects, so the
	 * layer is drawn scaled by 1.5.
	 */
	private void updateTransform() {
		srcRect.set(0, 0, 1, 1);
		dstRect.set(0, 0, 1, 1);
		displayLayer.getMatrix().mapRect(srcRect);
		view.getDimensionMapper().getMapMatrix().mapRect(dstRect);
		transform.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
	}

}
