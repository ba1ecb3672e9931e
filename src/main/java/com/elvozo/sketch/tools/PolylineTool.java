/*
 * Drawing tool that makes a two-point line: a tap starts a PolylineShape with both points at the
 * tap, each transform moves the second point, and a long press fixes it and calls commitIfIdle on
 * the host. Colour and width come from two ToolOption objects whose current values seed each new
 * shape, and two toolbar actions open the matching pickers. The stroke field holds the shape being
 * drawn from onTap until onLongPress or cancel.
 */
package com.elvozo.sketch.tools;

import com.elvozo.sketch.GlobalAction;
import com.elvozo.sketch.SketchModelItem;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.item.PolylineShape;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.ToolPresets;
import com.elvozo.utils.geom.PointF2;

import java.util.List;

public class PolylineTool extends SketchTool {

	private final ToolOption colorOption = new ToolOption(ToolPresets.color);
	private final ToolOption strokeOption = new ToolOption(ToolPresets.stroke);
	private PolylineShape stroke;


	public PolylineTool() {
		// Listeners start as the shared default colour and default stroke width; whatever is
		// chosen later is read again at each tap.
		colorOption.setListener(StickerManager.defaultColor);
		strokeOption.setListener(StickerManager.getInstance().getDefaultStrokeWidth());
		options.add(strokeOption);
		options.add(colorOption);
	}

	@Override
	public boolean onTap(PointF2 canvasPoint) {

		super.onTap(canvasPoint);

		stroke = new PolylineShape();

		// Both points start at the tap, so the line has zero length until a transform moves point
		// 1.
		stroke.insertPoint(0, canvasPoint);

		stroke.insertPoint(1, canvasPoint);

		// The casts require the listeners to be an IndexedItem and a NumberedItem, which the
		// constructor's defaults must satisfy.
		stroke.setColor((IndexedItem) colorOption.getListener());

		stroke.setGuide((NumberedItem) strokeOption.getListener());

		this.getHost().selectShape(stroke);

		getHost().setActiveItem(stroke);

		return true;
	}

	@Override
	public boolean onTransform(PointF2 lastPoint, PointF2 canvasPoint, PointF2 v) {
		super.onTransform(lastPoint, canvasPoint, v);

		// stroke is non-null only between onTap and onLongPress or cancel, so this step depends on
		// a preceding tap.
		stroke.setPoint(1, canvasPoint);

		return true;
	}

	@Override
	public boolean onLongPress(PointF2 canvasPoint) {
		super.onLongPress(canvasPoint);

		stroke.setPoint(1, canvasPoint);
		getHost().commitIfIdle();
		// Forgetting the shape ends this drawing; the next tap starts a new one.
		stroke = null;
		return true;
	}

	@Override
	public void cancel() {
		super.cancel();

		// The unfinished shape is taken back out of the host before it is forgotten.
		getHost().removeShape(stroke);
		stroke = null;
	}

	/**
	 * isSelectable serves as the trigger: it opens the colour picker for this tool's model and
	 * reports true.
	 */
	private final SketchModelItem colorAction = new SketchModelItem("color", colorOption) {
		@Override
		public boolean isSelectable() {
			PolylineTool.this.getHost().getSketchView().showColorSelection(PolylineTool.this, getModel());
			return true;
		}

	};


	private final SketchModelItem strokeAction = new SketchModelItem("stroke", strokeOption) {
		@Override
		public boolean isSelectable() {
			PolylineTool.this.getHost().getSketchView().showStrokeSelection(PolylineTool.this, getModel());
			return true;
		}

	};

	@Override
	public Class<? extends SketchShape> getShapeType() {
		return PolylineShape.class;
	}

	@Override
	public void clearItems(List<GlobalAction> result) {
		// The colour and stroke actions follow whatever the base class adds.
		super.clearItems(result);
		result.add(colorAction);
		result.add(strokeAction);
	}


}
