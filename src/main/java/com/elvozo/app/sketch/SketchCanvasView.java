/*
 * Sketch layer view that draws the whole current sketch through the shared drawer and matrix, and
 * picks a software or hardware layer from the snap setting.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.graphics.Canvas;

import com.elvozo.app.utils.AndroidUtils;

public class SketchCanvasView extends AbstractSketchLayer {

	public SketchCanvasView(final Context context) {
		super(context);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// Nothing is drawn until a drawer has been set.
		if (this.drawer != null) {
			drawer.draw(canvas, matrix, sketchManager.getCurrentSketch());
		}
	}

	public void setDrawingEnabled(final boolean enabled) {
		// Toggles the renderer and redraws so the change shows at once.
		this.drawer.getRenderer().setEnabled(enabled);
		super.invalidate();
	}

	/** Re-applies the background render setting (software or hardware layer) and redraws. */
	public void clearBackground() {
		onSetup();
		invalidate();
	}

	@Override
	protected void onSetup() {
		// Snapping off uses a software layer; snapping on uses a hardware layer.
		if (!sketchManager.isSnapEnabled()) {
			AndroidUtils.setSoftwareLayer(this);
		} else {
			AndroidUtils.setHardwareLayer(this);
		}
	}
}
