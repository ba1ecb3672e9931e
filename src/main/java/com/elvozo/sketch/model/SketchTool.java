/*
 * Base for sketch tools acting as touch targets; most handlers do nothing and return false,
 * leaving real behaviour to subclasses. A tool names its shape class, and isActiveFor matches only
 * that exact class. While isPending is true, a transform more than delayMs after the last tap sets
 * moved, a long press clears it, and isBusy reports it. changeOption swaps an option's entry and
 * forwards the change to the host for the current selection.
 */
package com.elvozo.sketch.model;

import com.elvozo.lists.Entry;
import com.elvozo.sketch.GlobalAction;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.touch.TouchTarget;
import com.elvozo.utils.geom.PointF2;

import java.util.ArrayList;
import java.util.List;

public abstract class SketchTool implements TouchTarget {

	private SketchManager host;
	private String name;
	private int toolIndex;
	protected List<ToolOption> options = new ArrayList<ToolOption>();
	private long lastMoveTime;
	/**
	 * Compared with System.currentTimeMillis differences, so it is in milliseconds.
	 */
	private final long delayMs = 300;
	private boolean moved;
	private boolean active = false;

	public abstract Class<? extends SketchShape> getShapeType();

	public void clearItems(List<GlobalAction> actions) {
		actions.clear();
	}

	public Sketch getSketch() {
		return getHost().getCurrentSketch();
	}

	public ToolOption getOption() {
		return null;
	}

	public void setHost(SketchManager host) {
		this.host = host;
	}

	public SketchManager getHost() {
		return host;
	}

	public void setToolIndex(int toolIndex) {
		this.toolIndex = toolIndex;
	}

	public int getToolIndex() {
		return toolIndex;
	}

	@Override
	public boolean onTap(PointF2 position) {
		lastMoveTime = System.currentTimeMillis();
		return false;
	}

	public boolean isPending() {
		return false;
	}

	@Override
	public boolean isBusy() {
		if (isPending()) {
			return moved;
		}

		return false;
	}

	@Override
	public boolean onTransform(PointF2 position, PointF2 delta, PointF2 velocity) {
		if (isPending()) {
			if (System.currentTimeMillis() - lastMoveTime > delayMs) {
				moved = true;
			}
		}

		return false;
	}

	@Override
	public boolean onLongPress(PointF2 position) {
		if (isPending()) {
			moved = false;
		}

		return false;
	}

	public boolean containsPoint(PointF2 position) {
		return false;
	}

	public void reset2() {

	}

	public void activate() {
		active = true;
	}

	public void deactivate() {
		active = false;
	}

	public boolean acceptsShape(SketchShape si) {
		return false;
	}

	public boolean isSelectable() {
		return true;
	}

	@Override
	public void onMove(PointF2 position) {

	}

	@Override
	public boolean onGestureStart(ZoomState gestureState) {
		return false;
	}

	@Override
	public boolean onGestureUpdate(ZoomState gestureState) {
		return false;
	}

	@Override
	public boolean onGestureEnd(ZoomState gestureState) {
		return false;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public void onUp(PointF2 position) {

	}

	@Override
	public void reset() {

	}

	@Override
	public void cancel() {

	}

	public boolean isOverHandle(PointF2 position) {
		return false;
	}

	public boolean isNear(PointF2 position) {
		return false;
	}

	public List<ToolOption> getOptions() {
		return options;  
	}

	/**
	 * opt must belong to this tool, otherwise it throws. The entry is replaced even with no
	 * selection; the host hears of it only when this tool is the current layer and the selection's
	 * class matches, receiving both the old and new entries.
	 */
	public void changeOption(ToolOption opt, Entry entry) {
		if (!options.contains(opt)) {
			throw new IllegalStateException("ToolOption is not here");
		}
		Entry fromItem = opt.getListener();
		opt.setListener(entry);
		SketchShape shape = getHost().getCurrentSelection();

		if (shape != null) {
			if (getHost().getCurrentLayer() == this) {

				if (isActiveFor(shape)) {
					getHost().changeLayer(shape, opt, fromItem, entry);
				}
			}

		}

	}

	/**
	 * Exact class equality, so subclasses of the shape type do not count.
	 */
	public boolean isActiveFor(SketchShape shape) {
		return shape.getClass().equals(getShapeType());
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEditing() {
		return false;
	}

}
