package com.elvozo.app.sketch;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.views.MyZoomableImageView;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.utils.geom.Size2;

import java.io.OutputStream;
import java.util.List;

/**
 * Container that stacks the sketch layers. It draws nothing itself and refreshes its layers from
 * invalidate().
 */
public class SketchView extends FrameLayout {

	private SketchManager sketchManager;
	private SketchDrawer drawer;
	private SketchMatrixMapper dimensionMapper;
	private SketchCanvasView backgroundView;
	private SketchPreviewView foregroundView;
	private SketchTouchListener touchListener;
	private OnSizeChangedListener onSizeChangedListener;
	private SketchShape foregroundShape;
	private boolean matrixDirty;
	private SketchShape ignoredShape;
	private MyZoomableImageView imageView;

	public SketchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Initialization code for the sketch view in the constructor
	 */
	private void init() {
		// Drawing happens in the child layers, so this container skips its own onDraw.
		setWillNotDraw(true);
		// Initialize the utility objects
		dimensionMapper = new SketchMatrixMapper();

		// Initialize the drawer
		drawer = new SketchDrawer(this);
	}

	/**
	 * Must be called before any touch event or invalidate(), since both use touchListener and
	 * sketchManager, which stay null until this runs.
	 */
	public void setSketchManager(SketchManager sketchManager) {
		this.sketchManager = sketchManager;
		// Update state of sketchManager
		sketchManager.setCanvas(dimensionMapper);
		// Created only after sketchManager is set, because the listener's constructor reads the
		// selection manager and dimension mapper from this view.
		touchListener = new SketchTouchListener(this);
		addLayers(sketchManager);
	}

	/**
	 * The order of addView calls is the z-order: background canvas at the bottom, the optional
	 * translucent separation layer next, and the preview layer on top.
	 */
	private void addLayers(SketchManager sketchManager2) {
		backgroundView = new SketchCanvasView(getContext());
		backgroundView.setup(getDrawer(), sketchManager2, getDimensionMapper().getMapMatrix());
		foregroundView = new SketchPreviewView(getContext());
		foregroundView.setup(getDrawer(), sketchManager2, getDimensionMapper().getMapMatrix());
		addView(backgroundView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (BaseElvozoApplication.getInstance2().getSettings()
				.getBoolean("KEY_CONFIG_SKETCH_SEAPARATION_LAYER", false)) {
			addSeparationLayer();
		}
		addView(foregroundView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void addSeparationLayer() {
		View v = new View(getContext());
		v.setBackgroundColor(0x33FF0000);
		addView(v, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * On touch gets called when there is a touch interaction on the view.
	 * 
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touchListener.onTouch(event);
	}

	/**
	 * Refreshes only the layers, never this view's own drawing. While the active shape is
	 * unchanged and no toolbox item is selected, the background is left alone. Otherwise the new
	 * active shape is remembered and both layers redraw.
	 */
	@Override
	public void invalidate() {
		// Get the current active shape and check whether if the active shape
		// and the shape on the foreground are the same
		SketchShape active = getSketchManager().getActiveItem();
		// if both the foreground and active shape are the same, then we need
		// only to update the foreground, BUT not the background
		if ((foregroundShape == active) && (sketchManager.getToolbox().getSelectedItem() == null)) {
			// With no active shape, or while the matrix is marked dirty, background drawing is
			// switched off.
			if ((active == null || isMatrixDirty())) {
				backgroundView.setDrawingEnabled(false);
			}
			if (active != null) {
				foregroundView.invalidate();
			}
		}
		// Otherwise we need to update both the foreground and the background
		else {
			foregroundShape = active;
			backgroundView.setDrawingEnabled(true);

			foregroundView.invalidate();
		}

	}

	public void setInteractive(boolean interactive) {
		touchListener.setInteractive(interactive);
	}

	public void applyMatrix(Matrix matrix, Size2 size) {
		if (this.dimensionMapper != null) {
			this.dimensionMapper.setTransform(matrix, size);
			// The global scale is the default size in sketch units at the mapper's current scale,
			// so repeated calls with the same matrix give the same value.
			SketchDocuments.scale = SketchDocuments.defaultSize / MatrixUtils.getScale(this.dimensionMapper.getMapMatrix());
		}
		// Runs even when there is no mapper.
		invalidate();
	}

	public void setMyZoomableImageView(MyZoomableImageView imageView) {
		this.imageView = imageView;
	}

	public MyZoomableImageView getMyZoomableImageView() {
		return imageView;
	}

	public SketchDrawer getDrawer() {
		return drawer;
	}

	public SketchManager getSketchManager() {
		return sketchManager;
	}

	public SketchMatrixMapper getDimensionMapper() {
		return dimensionMapper;
	}

	public SketchTouchListener getTouchListener() {
		return touchListener;
	}

	public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
		this.onSizeChangedListener = onSizeChangedListener;

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (onSizeChangedListener != null) {
			onSizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
		}
		// Pass the new size on to the renderer
		if (w > 0 && h > 0) {
			drawer.getRenderer().setSize(w, h);
		}
	}

	public SketchShape getForegroundShape() {
		return foregroundShape;
	}

	public SketchCanvasView getBackgroundView() {
		return backgroundView;
	}

	public void setMatrixDirty(boolean matrixDirty) {
		this.matrixDirty = matrixDirty;
	}

	public boolean isMatrixDirty() {
		return matrixDirty;
	}

	public void setIgnoredShape(SketchShape shape) {
		ignoredShape = shape;
	}

	public void clearIgnoredShape() {
		ignoredShape = null;
	}

	/**
	 * Compares by identity. With no ignored shape set, every non-null shape counts as not ignored.
	 */
	public <S extends SketchShape> boolean isNotIgnored(S shape) {
		return ignoredShape != shape;
	}

	public <S extends SketchShape> boolean saveShapes(List<S> allShapes, OutputStream out) {
		return drawer.exportPdf(allShapes, out);
	}
}
