/*
 * Base class for full-size sketch layer views. setup stores the shared drawer, sketch manager and
 * map matrix and then calls onSetup, so all three are set when a subclass's onSetup runs.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;

import com.elvozo.sketch.SketchManager;

public abstract class AbstractSketchLayer extends View {
	protected SketchDrawer drawer;
	protected SketchManager sketchManager;
	protected Matrix matrix;

	public void setup(SketchDrawer drawer, SketchManager sketchManager, Matrix matrix) {
		this.drawer = drawer;
		this.sketchManager = sketchManager;
		this.matrix = matrix;
		onSetup();
	}

	public AbstractSketchLayer(Context context) {
		super(context);
	}

	protected abstract void onSetup();
}
