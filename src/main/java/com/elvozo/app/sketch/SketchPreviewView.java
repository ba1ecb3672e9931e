/*
 * Sketch layer view that draws only the foreground of the current sketch through the shared drawer
 * and matrix, always on a software layer.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.graphics.Canvas;

import com.elvozo.app.utils.AndroidUtils;

public class SketchPreviewView extends AbstractSketchLayer {

	public SketchPreviewView(final Context context) {
		super(context);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// Nothing is drawn until a drawer exists.
		if (this.drawer != null) {
			drawer.drawForeground(canvas, matrix, sketchManager.getCurrentSketch());
		}
	}

	@Override
	protected void onSetup() {
		AndroidUtils.setSoftwareLayer(this);
	}
}
