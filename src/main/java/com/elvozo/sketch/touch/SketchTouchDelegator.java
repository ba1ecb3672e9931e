/*
 * Routes canvas touch events to the right receiver. When an override tool is set through
 * setOverrideTool, most handlers consult it and return its answer without further routing.
 * Otherwise taps, moves and releases look for a shape under the point, update the current
 * selection and fall back to the current layer's tool. activeTarget remembers the handle, shape
 * option or tool that owns an ongoing tap, drag, long press or pinch, so later events of the same
 * gesture reach it; resolveTarget and resolveTargetAt set it and clearTarget drops it. Most
 * handlers first call clearDirty on the SketchManager.
 */
package com.elvozo.sketch.touch;

import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ZoomState;
import com.elvozo.sketch.tools.AbstractPlacementTool;
import com.elvozo.sketch.tools.PairedItemTool;
import com.elvozo.utils.geom.PointF2;

public class SketchTouchDelegator implements TouchTarget {

/**
 * Source of the current sketch, layer tool, selection and canvas, each looked up anew at every
 * event.
 */
private SketchManager sketch;

private static final String TAG = "a";

public SketchTouchDelegator(SketchManager sketch) {
	this.sketch = sketch;

}

/**
 * Null means normal routing; a tool here takes precedence in most handlers.
 */
private SketchTool delegate = null;

/**
 * Always declines hover events.
 */
public boolean onHover(PointF2 canvasPoint) {
	return false;
}

public boolean onDown(PointF2 canvasPoint) {
	System.out.println("SketchTouchDelegator.onDown");
	// Without an override tool a down event is declined, and the dirty flag is left unchanged.
	if (delegate != null) {
		sketch.clearDirty();
		return delegate.containsPoint(canvasPoint);
	} else {
		return false;
	}
}

public boolean onTouchMove(PointF2 canvasPoint) {
	return dispatchMove(canvasPoint);
}

/**
 * With an override tool, or a placement tool as the current layer, the move is answered by isNear
 * before any hit test.
 */
private boolean dispatchMove(PointF2 canvasPoint) {
	if (delegate != null) {
		return delegate.isNear(canvasPoint);
	}

	SketchTool currentEditingItem = sketch.getCurrentLayer();
	if (currentEditingItem instanceof AbstractPlacementTool)
		return currentEditingItem.isNear(canvasPoint);
	SketchShape match = getToolList().findShapeAt(canvasPoint);
	SketchShape sel = sketch.getCurrentSelection();

	if (match != null) {
		// Touching the shape already selected clears the dirty flag if set and otherwise calls
		// prepareForSave; touching another shape selects it and calls prepareForSave.
		if (match == sel) {

			if (sketch.isDirty())
				sketch.clearDirty();
			else
				sketch.prepareForSave();
		} else {
			sketch.setCurrentSelection(match);
			sketch.prepareForSave();
		}
		return true;
	} else
		sketch.setCurrentSelection(null);

	// if we have an active tool
	if (currentEditingItem != null) {
		// sel still holds the selection from before this move; an active tool decides only when
		// nothing was selected, and every other miss counts as handled.
		if (sel == null) {
			// if we don't have a selection - delegate to active tool
			return currentEditingItem.isNear(canvasPoint);
		}
	}

	return true;

}

/**
 * Outside editing, the shape under the point becomes the selection, or the selection is cleared on
 * a miss, and a found shape is told via onMoved.
 */
public boolean onRelease(PointF2 canvasPoint) {
	sketch.clearDirty();
	
	if (delegate != null) {
		return delegate.isOverHandle(canvasPoint);
	}

	SketchTool currentLayer = sketch.getCurrentLayer();

	boolean editing = currentLayer != null && currentLayer.isEditing();

	if (editing) {
		return currentLayer.isOverHandle(canvasPoint);
	} else {
		SketchShape currentOption = getToolList().findShapeAt(canvasPoint);
		sketch.setCurrentSelection(currentOption);
		if (currentOption != null) {
			currentOption.onMoved();
		}
		return currentOption != null;
	}

}

@Override
public boolean onTap(PointF2 canvasPoint) {
	sketch.clearDirty();
	
	SketchTool currentEditingItem = sketch.getCurrentLayer();
	// Computed before the override check; a selectable layer tool stops the hit test from changing
	// the selection.
	boolean isSelectingTool = currentEditingItem != null && currentEditingItem.isSelectable();

	if (delegate != null) {
		return delegate.onTap(canvasPoint);
	}

	if (!isSelectingTool) {
		SketchShape iv = getToolList().findShapeAt(canvasPoint);

		if (iv != null) {
			sketch.setCurrentSelection(iv);
		}
	}

	// Read after the hit test, so it reflects any shape just selected.
	SketchShape selectedOption = sketch.getCurrentSelection();

	// With a selection the target is the shape option under the point, possibly null; without one
	// it is the current layer.
	resolveTargetAt(canvasPoint);

	if (activeTarget != null) {
		if (activeTarget instanceof ShapeHandle) {
			ShapeHandle h = (ShapeHandle) activeTarget;
			// The magnifier opens only for a handle that is already selected.
			if (h.isSelected()) {
				sketch.getViewUpdater().showMagnifier(h.getShape(), h);
			}
		}
		return activeTarget.onTap(canvasPoint);
	} else {
		// A miss clears the selection unless it is a group and the layer tool is not a selecting
		// one; a selected group under a non-selecting tool stays selected.
		if (selectedOption != null && (!selectedOption.isGroup() || isSelectingTool))
			sketch.setCurrentSelection(null);
	}

	// Reached only when a selection existed and no option lay under the point, or when there is no
	// layer tool, which gives false.
	return currentEditingItem != null && currentEditingItem.onTap(canvasPoint);

}

@Override
public boolean onTransform(PointF2 originPoint, PointF2 lastPoint, PointF2 canvasPoint) {
	sketch.clearDirty();
	if (delegate != null) {
		return delegate.onTransform(originPoint, lastPoint, canvasPoint);
	}

	// The target chosen by the last tap or gesture keeps receiving drags.
	if (activeTarget != null) {
		return activeTarget.onTransform(originPoint, lastPoint, canvasPoint);
	}

	SketchTool currentLayer = sketch.getCurrentLayer();
	return currentLayer != null && currentLayer.onTransform(originPoint, lastPoint, canvasPoint);

}

@Override
public boolean onLongPress(PointF2 canvasPoint) {
	sketch.clearDirty();
	if (delegate != null) {
		return delegate.onLongPress(canvasPoint);
	}

	if (activeTarget != null) {
		boolean ret = activeTarget.onLongPress(canvasPoint);
		// The target is dropped after a long press, so the next gesture resolves a new one.
		clearTarget();
		return ret;
	}

	SketchTool currentLayer = sketch.getCurrentLayer();
	return currentLayer != null && currentLayer.onLongPress(canvasPoint);

}

private void clearTarget() {
	setActiveTarget(null);
}

@Override
public void cancel() {
	sketch.clearDirty();
	if (delegate != null) {
		delegate.cancel();
		return;
	}

	// A live target absorbs the cancel and is dropped; only without one is the layer tool
	// cancelled.
	if (activeTarget != null) {
		activeTarget.cancel();
		clearTarget();
	} else {
		SketchTool currentLayer = sketch.getCurrentLayer();
		if (currentLayer != null) {
			currentLayer.cancel();
		}
	}
}

@Override
public boolean onGestureStart(ZoomState zoomState) {
	sketch.clearDirty();
	// The target is fixed at gesture start; update and end reuse it without resolving again.
	resolveTarget();
	return activeTarget != null ? activeTarget.onGestureStart(zoomState) : false;
}

@Override
public boolean onGestureUpdate(ZoomState zoomState) {
	sketch.clearDirty();
	// The view offset follows the gesture origin on every update, even when no target exists.
	sketch.setViewOffset(zoomState.getOrigin());
	return activeTarget != null ? activeTarget.onGestureUpdate(zoomState) : false;
}

@Override
public boolean onGestureEnd(ZoomState zoomState) {
	sketch.clearDirty();
	return activeTarget != null ? activeTarget.onGestureEnd(zoomState) : false;
}

/**
 * Prefers the main handle of a handle provider and otherwise handle 0. With nothing selected an
 * earlier target is kept, and the layer tool is used only when no target is set.
 */
private void resolveTarget() {
	SketchShape sel = getToolList().getHost().getCurrentSelection();

	if (sel != null) {
		if (sel instanceof SketchShape.HandleProvider) {
			setActiveTarget(((SketchShape.HandleProvider) sel).getMainHandle());
		} else {
			setActiveTarget(sel.getHandle(0));
		}
	}

	if (activeTarget == null) {
		setActiveTarget(sketch.getCurrentLayer());
	}
}

/**
 * Every write to activeTarget goes through here.
 */
private void setActiveTarget(TouchTarget touchTarget) {
	System.out.println("ISRAEL SketchTouchDelegator.assignCurrentTouchTarget " + touchTarget);
	activeTarget = touchTarget;
}

private void resolveTargetAt(PointF2 canvasPoint) {

	SketchShape sel = sketch.getCurrentSelection();
	if (sel != null) {
		setActiveTarget(getToolList().findOptionAt(canvasPoint));
	} else {
		setActiveTarget(sketch.getCurrentLayer());
	}
}

/**
 * Puts the shape into the current sketch unless it is there already (commands run this on
 * execute and undo).
 */
public void select(SketchShape shape) {
	if (!getToolList().getShapes().contains(shape)) {
		getToolList().addShape(shape);
	}
}

/**
 * Takes the shape out of the current sketch.
 */
public void deselect(SketchShape shape) {
	getToolList().removeShape(shape);
}

/**
 * Called by the sketch after a shape joins it; routing picks it up on the next hit test.
 */
public void onShapeAdded(SketchShape shape) {
}

/**
 * Called by the sketch after a shape leaves it: the current tool drops it from its chain.
 */
public void onShapeRemoved(SketchShape shape) {
	// Only a PairedItemTool layer is told about removed shapes.
	if (sketch.getCurrentLayer() instanceof PairedItemTool) {
		((PairedItemTool) sketch.getCurrentLayer()).onShapeRemoved(shape);
	}
}

public void setOverrideTool(SketchTool tool) {
	// Passing null restores normal routing.
	this.delegate = tool;

}

/**
 * The receiver for the current interaction, or null; shared by all handlers and cleared only by
 * long press, cancel and clear.
 */
private TouchTarget activeTarget;

/**
 * Returns the manager's current sketch, so shape lookups always use whichever sketch is current.
 */
private Sketch getToolList() {
	return sketch.getCurrentSketch();
}

public void clear() {
	clearTarget();
}

@Override
public boolean isBusy() {
	return activeTarget != null ? activeTarget.isBusy() : false;
}

@Override
public void onMove(PointF2 canvasPoint) {
	// The point is mapped through the canvas before it reaches the target; onUp passes its point
	// unmapped.
	PointF2 p1 = new PointF2();
	sketch.getCanvas().mapPoint(canvasPoint.x, canvasPoint.y, p1);
	
	resolveTarget();
	if (activeTarget != null) {
		activeTarget.onMove(p1);
	}
}

@Override
public void onUp(PointF2 canvasPoint) {
	resolveTarget();
	if (activeTarget != null) {
		activeTarget.onUp(canvasPoint);
	}
}

@Override
public void reset() {
	// The target is reset but stays assigned.
	if (activeTarget != null) {
		activeTarget.reset();
	}
}

}
