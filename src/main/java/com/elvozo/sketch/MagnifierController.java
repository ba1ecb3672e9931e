/*
 * Keeps track of whether a magnifier is showing and which handle and shape it focuses on, and
 * passes show, move and hide requests to the host's sketch view at the host's last point. Move and
 * hide do nothing until showMagnifier sets the flag, and hide clears the focus.
 */
package com.elvozo.sketch;

import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;

public class MagnifierController {

	private SketchManager host;
	private boolean showing = false;
	private ShapeHandle focusPoint;
	private SketchShape focusShape;

	public MagnifierController(SketchManager host) {
		super();
		this.host = host;
	}

	public void showMagnifier(SketchShape shape, ShapeHandle point) {
		SketchManager.log("showMagnifier");
		showing = true;
		focusPoint = point;
		if (point != null) {
			// A null point leaves any earlier focus shape in place.
			focusShape = focusPoint.getShape();
		}
		host.getSketchView().showMagnifier(host.getLastPoint(), shape,focusPoint);
	}

	public void moveMagnifier() {
		if (showing) {
			SketchManager.log("moveMagnifier");
			host.getSketchView().moveMagnifier(host.getLastPoint(), focusShape,focusPoint);
		}
	}

	public void hideMagnifier() {
		if (showing) {
			SketchManager.log("hideMagnifier");
			host.getSketchView().hideMagnifier(host.getLastPoint());
			showing = false;
			focusPoint = null;
			focusShape = null;
		}
	}
}
