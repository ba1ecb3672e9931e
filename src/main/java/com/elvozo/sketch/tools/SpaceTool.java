/*
 * Tool that places a Space on the sketch, either as a 3D model shape or as a flat product image.
 * insertSpace picks the form and adds and selects the shape, and both the add action and reset2
 * ask the sketch view to open product selection. While a shape is selected, pinch gestures go to
 * that shape's first handle and not to the base tool. The tool reports itself as not selectable
 * and accepts only ProductItem and Model3dShape shapes.
 */
package com.elvozo.sketch.tools;

import com.elvozo.domain.Space;
import com.elvozo.sketch.GlobalAction;
import com.elvozo.sketch.item.ImageItem;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.sketch.item.ProductItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ZoomState;

import java.util.List;

public class SpaceTool extends SketchTool {

	public void insertSpace(Space space, boolean use3D) {

		// The 3D form needs both the caller's flag and a model on the space; otherwise a flat item
		// is created.
		if (use3D && space.hasThreeDModel()) {
			Model3dShape shape = new Model3dShape();
			shape.setTransform(getHost().getModeHandler());
			// The shape is handed to the host's mode handler, which loads its model.
			getHost().getModeHandler().loadSketch(shape);
			shape.setSpace(space);
			getHost().selectShape((SketchShape) shape);
		} else {
			ImageItem stroke = createItem(space);
			stroke.setSpace(space);
			getHost().selectShape(stroke);
			// Only the flat item is fitted to the canvas and made the current selection.
			stroke.fitToCanvas();
			getHost().setCurrentSelection(stroke);
		}
	}

	/**
	 * Ignores space and returns a new ProductItem; insertSpace attaches the space afterwards.
	 * Being public and overridable, it is where a different flat item type can be supplied.
	 */
	public ImageItem createItem(Space space) {
		return new ProductItem();
	}

	@Override
	public boolean acceptsShape(SketchShape shape) {
		// Matches getShapeType's ProductItem and also the 3D shapes insertSpace may create.
		return shape instanceof ProductItem || shape instanceof Model3dShape;
	}

	private final GlobalAction addAction = new GlobalAction("add") {

		@Override
		public boolean isSelectable() {
			SpaceTool.this.getHost().getSketchView().onProductSelectionRequested();
			return true;
		}

	};

	@Override
	public Class<? extends SketchShape> getShapeType() {
		return ProductItem.class;
	}

	@Override
	public void clearItems(List<GlobalAction> items) {
		super.clearItems(items);
		items.add(addAction);
	}

	@Override
	public void reset2() {
		super.reset2();

		// Resetting the tool reopens product selection right after the base reset.
		getHost().getSketchView().onProductSelectionRequested();
	}

	@Override
	public boolean onGestureStart(ZoomState zoomState) {
		// Start, update and end all act on handle 0 of the current selection; with nothing
		// selected the base SketchTool handles the gesture.
		SketchShape shape = getHost().getCurrentSelection();
		if (shape != null) {
			shape.getHandle(0).onGestureStart(zoomState);
			return true;
		} else {
			return super.onGestureStart(zoomState);
		}
	}

	@Override
	public boolean onGestureUpdate(ZoomState zoomState) {
		SketchShape shape = getHost().getCurrentSelection();
		if (shape != null) {
			shape.getHandle(0).onGestureUpdate(zoomState);
			return true;
		} else {
			return super.onGestureUpdate(zoomState);
		}
	}

	@Override
	public boolean onGestureEnd(ZoomState zoomState) {
		SketchShape shape = getHost().getCurrentSelection();
		if (shape != null) {
			shape.getHandle(0).onGestureEnd(zoomState);
			return true;
		} else {
			return super.onGestureEnd(zoomState);
		}
	}

	@Override
	public boolean isSelectable() {
		return false;
	}
}
