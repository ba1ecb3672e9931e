/*
 * Keeps one sketch editing session: the loaded Sketch in currentSketch, the active tool (called a
 * layer here), the selected shape, drag state and the saved-state keys. Most editing methods build
 * a command, hand it this manager through setEditor, and run it through commandQueue so that it
 * can be undone. Loading goes through loadSketch, then applySketch, which attaches spaces to
 * shapes and stores a JSON copy of the sketch in sketchInfo.imageUrl. Selection changes go through
 * setCurrentSelection, which can switch the active tool through selectItem and setCurrentLayer.
 * Many methods use sketchView, canvas or currentSketch without a null check, so setSketchView,
 * setCanvas and a loaded or restored sketch must come first.
 */
package com.elvozo.sketch;

import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.utils.AwaitListener;
import com.elvozo.domain.Image;
import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.sketch.undo.UndoManager;
import com.elvozo.sketch.command.AddSpaceCommand;
import com.elvozo.sketch.command.ChangeFrameCommand;
import com.elvozo.sketch.command.ChangeLabelCommand;
import com.elvozo.sketch.command.ChangeLayerCommand;
import com.elvozo.sketch.command.ChangeTextCommand;
import com.elvozo.sketch.command.DeleteSpaceCommand;
import com.elvozo.sketch.command.ForEachShapeCommand;
import com.elvozo.sketch.command.MoveShapeCommand;
import com.elvozo.sketch.command.ResizeShapeCommand;
import com.elvozo.sketch.command.RotateShapeCommand;
import com.elvozo.sketch.command.SelectShapeCommand;
import com.elvozo.sketch.command.ToggleOrderCommand;
import com.elvozo.sketch.command.ToggleSelectCommand;
import com.elvozo.sketch.command.ToggleVisibilityCommand;
import com.elvozo.sketch.item.LockedShape;
import com.elvozo.sketch.item.MeasureShape;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.item.SpaceHolder;
import com.elvozo.sketch.item.SpaceItem;
import com.elvozo.sketch.item.SpaceItem2;
import com.elvozo.sketch.item.TextBoxItem;
import com.elvozo.sketch.item.TransformableItem;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchDocument;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.model.ToolRegistry;
import com.elvozo.sketch.style.EditableText;
import com.elvozo.sketch.style.SketchDocuments;
import com.elvozo.sketch.tools.FloorPlacementTool;
import com.elvozo.sketch.touch.SketchTouchDelegator;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.PrefsStore;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;
import com.elvozo.utils.geom.Transform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class SketchManager implements SketchGestureHandler {

	/**
	 * Picks which context-menu actions prepareForSave removes: REP removes one action, USER
	 * removes four, DEFAULT removes none.
	 */
	public enum ViewerMode {
		REP, USER, DEFAULT,
	}

	@Override
	public void onReset() {

	}

	/**
	 * Passes the pinch scale to touchListener and returns its answer, or false when no listener is
	 * set. The other gesture callbacks below follow the same pattern.
	 */
	@Override
	public boolean onScale(float scale) {
		if (touchListener != null) {
			return touchListener.onScale(scale);
		}
		return false;
	}

	/**
	 * Throws any Throwable, including a checked one, without declaring it, because the unchecked
	 * cast to T is erased at runtime. The RuntimeException return type lets callers write "throw
	 * rethrow(t)", so the compiler sees that the calling path ends there.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
		throw (T) x;
	}

	public static void log(String text) {
		AppLog.getLogger().d(logTag, text);
	}

	/** Tag for log statements. */
	@SuppressWarnings("nls")
	protected static final String logTag = "v";
	/**
	 * The shape set by setActiveItem and cleared by clearActiveItem. setCurrentSelection keeps it
	 * equal to the selection.
	 */
	private SketchShape activeObject;
	private SketchGestureHandler touchListener;
	private SketchMode mode;

	/** Hears the 3D gestures this manager is told of (the VIMR gesture tutorial). */
	public void setTouchListener(SketchGestureHandler touchListener) {
		this.touchListener = touchListener;
	}

	public SketchTouchDelegator getSelectionManager() {
		return selectionManager;
	}

	public ToolRegistry getToolRegistry() {
		return toolRegistry;
	}

	public SketchTool getCurrentLayer() {
		return currentLayer;
	}

	/**
	 * Deactivates the old tool and activates the new one, in that order. A null argument just
	 * leaves no active tool. The view is told only when it is set, so the call from the
	 * constructor runs before any view exists and notifies nothing. The selection manager is
	 * cleared after every switch.
	 */
	public void setCurrentLayer(SketchTool currentLayer) {
		if (this.currentLayer != null) {
			this.currentLayer.deactivate();
			if (sketchView != null) sketchView.onNodeRemoved(this.currentLayer);
		}
		this.currentLayer = currentLayer;
		if (this.currentLayer != null) {
			this.currentLayer.activate();
			if (sketchView != null) sketchView.onNodeChanged(this.currentLayer);
		}
		selectionManager.clear();
	}

	private Sketch currentSketch;
	public Sketch getCurrentSketch() {
		return currentSketch;
	}

	public SketchItemData getSketchInfo() {
		return sketchInfo;
	}

	public SketchShape getCurrentSelection() {
		return currentSelection;
	}

	public boolean hasSelection() {
		return currentSelection != null;
	}

	private SketchTool currentLayer;
	private SketchShape currentSelection;
	private SketchView2 sketchView;
	private boolean dragging;
	private SketchViewportController toolbox;
	private SketchController modeHandler;
	private SketchScene scene;
	private PlacementListener eventSink;
	/**
	 * Maps sketch coordinates for layoutView; set through setCanvas.
	 */
	private SketchTransformer canvas;
	private boolean finished;
	private boolean needsUpgrade;
	/**
	 * Set by prepareForSave when it builds a context menu; clearDirty resets it and hides that
	 * menu.
	 */
	private boolean dirty;
	private PointF2 viewOffset;
	private final SketchItemData sketchInfo = new SketchItemData();

	/**
	 * Returned by getLock for callers. The synchronized methods here lock the object's monitor,
	 * not this lock.
	 */
	private Lock lock = new ReentrantLock();
	/**
	 * Last touch point seen by the drag methods; updateSelection uses it to place the color
	 * picker.
	 */
	private PointF2 lastPoint = new PointF2();
	/**
	 * Scratch values reused by layoutView on each call, so they are not safe for concurrent
	 * layout.
	 */
	private Size2 scrollOffset = new Size2();
	private PointF2 tempPoint = new PointF2();
	private PointF2 originPoint = new PointF2();
	private boolean selectionEnabled = true;
	private boolean snapEnabled = true;
	private boolean autoSave = true;
	private ViewerMode viewerMode1 = ViewerMode.DEFAULT;
	private boolean readOnly = false;
	Rect2 visibleBounds = new Rect2();
	/**
	 * These collaborators get a reference to this manager before the constructor body runs. The
	 * constructor's setCurrentLayer call relies on toolRegistry and selectionManager already
	 * existing.
	 */
	private UndoManager commandQueue = new UndoManager(this);
	private ToolRegistry toolRegistry = new ToolRegistry(this);
	private SketchSyncManager tracker = new SketchSyncManager(this);
	private MagnifierController viewUpdater = new MagnifierController(this);
	private SketchTouchDelegator selectionManager = new SketchTouchDelegator(this);
	private String formatVersion;

	public SketchManager() {
		// Starts with the brush tool active, and reads the sketch format version that
		// isNewerRevision later compares against.
		setCurrentLayer(toolRegistry.getBrushTool());
		formatVersion = readFormatVersion();
	}

	public UndoManager getCommandQueue() {
		return commandQueue;
	}

	/**
	 * Undoes the last command.
	 */
	public void resetSketch() {
		commandQueue.undo();
		AnalyticsTracker.logSketchUndo(sketchInfo.label);
	}

	/**
	 * Walks the registered tools in order and activates the first one whose acceptsShape returns
	 * true. If none accepts the shape, the current tool stays. The view gets onNodeAdded in
	 * addition to the onNodeChanged sent by setCurrentLayer.
	 */
	public void selectItem(SketchShape shape) {

		for (SketchTool model : getToolRegistry().getTools()) {
			if (model.acceptsShape(shape)) {
				setCurrentLayer(model);
				if (sketchView != null) {
					sketchView.onNodeAdded(model);
				}
				break;
			}
		}
	}

	/**
	 * True while the undo queue has something to undo.
	 */
	public boolean hasPendingCommands() {

		return getCommandQueue().canUndo();
	}

	public void forEachShape(Point3dShape shape) {
		ForEachShapeCommand action = new ForEachShapeCommand(shape);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	/**
	 * Attaches the shape to the current sketch before the command runs, so the command sees a
	 * shape that already has its document. The analytics event is recorded with the shape's type.
	 */
	public void selectShape(SketchShape shape) {

		shape.setDocument(currentSketch);

		SelectShapeCommand cmd = new SelectShapeCommand(shape);
		cmd.setEditor(this);
		commandQueue.execute(cmd);

		AnalyticsTracker.logSketchShapeAdded(sketchInfo.label, shape.getType());
	}

	public void deselectShape(SketchShape shape) {

		shape.onDeselected();
	}

	/**
	 * Runs the shape's own setup directly, with no command and no undo entry.
	 */
	public void setupItem(Shape3dItem shape) {

		shape.onSetup();
	}

	/**
	 * For a Shape3dItem only copy() is called and its result is not used here. Any other shape's
	 * copy is added through selectShape (so it can be undone) and then becomes the current
	 * selection.
	 */
	public void duplicateShape(SketchShape shape) {
		if (shape instanceof Shape3dItem) {
			shape.copy();
		} else {
			SketchShape newShape = shape.copy();
			selectShape(newShape);
			setCurrentSelection(newShape);
		}
	}

	/**
	 * Runs a ToggleSelectCommand for the given shape. This method is undoable.
	 */
	public void toggleSelect(SketchShape item) {
		ToggleSelectCommand action = new ToggleSelectCommand(item);
		action.setEditor(this);
		commandQueue.execute(action);

		AnalyticsTracker.logSketchDelete(sketchInfo.label);
	}

	public void toggleVisibility(TransformableItem item) {
		ToggleVisibilityCommand action = new ToggleVisibilityCommand(item);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	/**
	 * Takes the shape out of the current sketch's list directly, without a command; a null shape
	 * skips only the onUnloaded call. Afterwards the selection is cleared and the view redrawn, so
	 * getSketchView must be non-null here.
	 */
	public void removeShape(SketchShape shape) {
		List<SketchShape> shapes = getCurrentSketch().getShapes();
		shapes.remove(shape);
		if (shape != null) {
			shape.onUnloaded();
		}
		commandQueue.redo();
		setCurrentSelection(null);
		this.getSketchView().invalidateSketch();
	}

	public void moveHandle(ShapeHandle handle, PointF2 currentTouch, PointF2 lastTouch) {
		MoveShapeCommand action = new MoveShapeCommand(handle, currentTouch, lastTouch);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	public void resizeShape(Shape3dItem shape, Transform transform, Transform oldTransform) {
		ResizeShapeCommand action = new ResizeShapeCommand(shape, transform, oldTransform);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	public void rotateShape(ShapeHandle handle, float x, float y, float angle, float length, PointF2 currentTouch, PointF2 lastTouch) {
		RotateShapeCommand action = new RotateShapeCommand(handle, x, y, angle, length, currentTouch, lastTouch);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	public void changeLayer(SketchShape item, ToolOption newProperty, Entry oldItem, Entry newItem) {
		ChangeLayerCommand action = new ChangeLayerCommand(item, newProperty, oldItem, newItem);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	public void changeLabel(SketchShape shape, EditableText label, String text) {
		ChangeLabelCommand action = new ChangeLabelCommand(shape, label, text);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	public void changeText(TextBoxItem shape, String text, float fontSize) {
		ChangeTextCommand action = new ChangeTextCommand(shape, text, fontSize);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	public void changeFrame(TextBoxItem shape, PointF2 location, Size2 size, PointF2 oldLocation, Size2 oldSize) {
		ChangeFrameCommand action = new ChangeFrameCommand(shape, location, size, oldLocation, oldSize);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	public void moveToFront(SketchShape item) {
		ToggleOrderCommand action = new ToggleOrderCommand(item, true);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	public void moveToBack(SketchShape item) {
		ToggleOrderCommand action = new ToggleOrderCommand(item, false);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	public void deleteSpace(Point3dShape start, Point3dShape end, boolean resetUI) {
		DeleteSpaceCommand action = new DeleteSpaceCommand(start, end, resetUI);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	public void addSpace(Point3dShape start, Point3dShape end, Space space) {
		AddSpaceCommand action = new AddSpaceCommand(start, end, space);
		action.setEditor(this);
		commandQueue.execute(action);
	}

	/**
	 * These three hand the shape to a view callback only; sketchView must be set.
	 */
	public void applyMeasure(MeasureShape shape) {

		sketchView.showSketchItemOptions(shape);
	}

	public void applyTextBox(TextBoxItem shape) {

		sketchView.showToolOptions(shape);
	}

	public void applySpaceItem(SpaceItem shape) {

		sketchView.forwardCallback(shape);
	}

	/**
	 * Both share the object's monitor with commitIfIdle, so locking, unlocking and pending sync
	 * updates do not interleave. Unlocking also marks the sync tracker dirty so that changes are
	 * picked up again.
	 */
	public synchronized void lockSketch() {
		currentSketch.setEditable(false);
		sketchView.onUpdateRequested();
	}

	public synchronized void unlockSketch() {
		currentSketch.setEditable(true);
		tracker.markDirty();
		sketchView.onUpdateRequested();
	}

	/**
	 * If the document is still serializing, its spaces are loaded first and applySketch runs in
	 * the completion callback; otherwise it runs at once. The listener is therefore called
	 * asynchronously in one case and possibly synchronously in the other.
	 */
	public void loadSketch(final SketchDocument document, final SketchStateListener listener) {

		if (document.isSerializing()) {
			document.loadSpaces(new AwaitListener() {
				@Override
				public void onTasksDone(List<Task> tasks) {
					super.onTasksDone(tasks);
					applySketch(document.sketch, document.spaces, listener);
				}
			});
		} else {
			applySketch(document.sketch, document.spaces, listener);
		}
	}

	/**
	 * A null sketch, or one whose format version is newer than this build's, is ignored and the
	 * listener is never called. Otherwise each SpaceItem2 gets the space whose id equals its type
	 * name; when no id matches, map.get returns null and the shape's space is set to null.
	 */
	private void applySketch(final Sketch sketch, final List<Space> spaces, final SketchStateListener listener) {
		if (sketch != null && !isNewerRevision(sketch.getFormatVersion())) {
			currentSketch = sketch;
			currentSketch.setHost(this);
			Map<String, Space> map = SketchDocuments.mapSpacesById(spaces);
			List<SpaceItem2> shapes = sketch.getShapesOfType(SpaceItem2.class, false);
			for (SpaceItem2 shape : shapes) {
				Space space = map.get(shape.getTypeName());
				shape.setSpace(space);
			}
			// Only after pending downloads finish are spaces applied, the view refreshed and the
			// JSON copy stored. For example, a RoomDesigner session then loads the sketch as its
			// template, and the listener is told true last.
			SketchDocuments.downloadPending(shapes, new TaskListenerAdapter<Void, Void>() {

				@Override
				public void onDone(Task<Void, Void> task) {
					super.onDone(task);
					SketchDocuments.applySpaces(currentSketch, spaces);
					if (sketchView != null) {
						sketchView.invalidateSketch();
						sketchView.onUpdateRequested();
					}
					sketchInfo.imageUrl = currentSketch.toJsonString();
					if (isRoomDesigner()) {
						getModeHandler().loadTemplate(sketch);
					} else if (isVimr()) {
						getModeHandler().getRoomViewModel();
					}
					if (listener != null) {
						listener.onStateChanged(true);
					}
				}

			});
		}
	}

	/**
	 * Does nothing while selection is disabled or when the same instance is passed again. Because
	 * of that early return, newSel is always true below, so both the old and new shapes get
	 * onResized. A selection that is not a LockedShape is brought to the front of the sketch. Any
	 * open context menu is closed through clearDirty before the active item is updated.
	 */
	public void setCurrentSelection(SketchShape currentSelection) {
		if (!selectionEnabled) return;
		if (currentSelection == this.currentSelection) {
			return;

		}
		boolean newSel = this.currentSelection != currentSelection;
		SketchShape oldSelection = this.currentSelection;
		this.currentSelection = currentSelection;
		if (newSel) {
			if (oldSelection != null) {
				oldSelection.onResized();
			}
			if (this.currentSelection != null) {
				this.currentSelection.onResized();
			}
		}
		if (currentSelection != null && !(currentSelection instanceof LockedShape)) {
			currentSketch.bringToFront(currentSelection);
		}

		clearDirty();

		if (currentSelection == null) {
			getSelectionManager().clear();
			clearActiveItem();

		} else {
			setActiveItem(currentSelection);

		}

		// selectItem can switch the active tool to one that accepts the new selection, and that
		// switch clears the selection manager again.
		if (sketchView != null) {
			sketchView.scheduleButtonsUpdate();
			selectItem(currentSelection);
			sketchView.invalidateSketch();
		}
	}

	public SketchView2 getSketchView() {

		return sketchView;
	}

	public void refreshView() {

		if (sketchView != null) {
			sketchView.invalidateSketch();
		}
	}

	/**
	 * The view also becomes the undo queue's listener, so undo and redo updates reach it.
	 */
	public void setSketchView(SketchView2 sketchView) {
		this.sketchView = sketchView;
		commandQueue.setListener(this.sketchView);
	}

	public String getSketchId() {
		return sketchInfo.label;
	}

	/**
	 * A sketch counts as new until it has a label, which serves as its id.
	 */
	public boolean isNew() {
		return sketchInfo.label == null;
	}

	/** Applies pending sync updates unless a drag is in progress. */
	public synchronized void commitIfIdle() {
		// While a drag is in progress nothing is applied; endDrag calls this again once dragging
		// is false.
		if (!dragging) {
			tracker.applyPendingAction();
			if (sketchView != null) {
				sketchView.invalidateSketch();
			}
		}
	}

	public Lock getLock() {
		return lock;
	}

	public void refreshShapes() {
		if (this.getCurrentSketch() != null) {
			// Only Shape3dItem instances are refreshed; the second argument's meaning lies with
			// getShapesOfType.
			List<Shape3dItem> shapes = this.getCurrentSketch().getShapesOfType(Shape3dItem.class, true);
			for (Shape3dItem item : shapes) {

				item.refreshCenterAndSize();
			}
		}
	}

	public void updateRevision(int order) {
		SketchSyncManager.log("update revision to " + order);
		this.sketchInfo.order = order;
	}

	/**
	 * Builds a separate Sketch from the merged shapes, carrying over the current sketch's type,
	 * format version, size and 3D attributes, and stores its JSON in sketchInfo.imageUrl, the same
	 * field that loading fills.
	 */
	public void saveBaseRevision(List<SketchShape> merged) {
		SketchSyncManager.log("saveBaseRevision merged");

		Sketch info = new Sketch(currentSketch.getSketchType());
		info.setShapes(merged);
		info.setFormatVersion(currentSketch.getFormatVersion());
		info.setSize(currentSketch.getSize());
		info.setAttributes3d(currentSketch.getAttributes3d());
		this.sketchInfo.imageUrl = info.toJsonString();
	}

	public void updateBaseRevision() {
		SketchSyncManager.log("saveBaseRevision update from remote");

		this.sketchInfo.imageUrl = currentSketch.toJsonString();

	}

	/**
	 * Both begin and continue mark a drag and record the point; only continueDrag moves the
	 * magnifier.
	 */
	public void beginDrag(float x, float y) {
		dragging = true;
		lastPoint.set(x, y);
	}

	public void continueDrag(float x, float y) {
		dragging = true;
		lastPoint.set(x, y);
		viewUpdater.moveMagnifier();
	}

	/**
	 * dragging is cleared before commitIfIdle so that the sync updates held back during the drag
	 * can be applied now. When autoSave is false, nothing is applied here.
	 */
	public void endDrag(float x, float y) {
		dragging = false;
		lastPoint.set(x, y);
		viewUpdater.hideMagnifier();

		if (autoSave) {
			commitIfIdle();
		}

	}

	public MagnifierController getViewUpdater() {
		return viewUpdater;
	}

	/**
	 * Routes touches to the color picker tool and shows the picker at the last touch point;
	 * clearSelection undoes both.
	 */
	public void updateSelection() {
		selectionManager.setOverrideTool(toolRegistry.getColorPickerTool());
		getSketchView().showColorPicker(getLastPoint());
	}

	public void clearSelection() {

		selectionManager.setOverrideTool((SketchTool) null);
		getSketchView().hideColorPicker((PointF2) null);
	}

	public PointF2 getLastPoint() {
		return lastPoint;
	}

	public void setCanvas(SketchTransformer canvas) {
		this.canvas = canvas;
	}

	/**
	 * Gets the sketch size from the view, then maps its two corners through the canvas. For
	 * example, if (0,0) maps to (10,20) and (w,h) maps to (110,220), the bounds are x 10, y 20,
	 * width 100, height 200. Width and height are plain differences, so they come out negative if
	 * the mapped far corner lies left of or above the mapped origin.
	 */
	public void layoutView(Rect2 visibleBounds2) {
		sketchView.fillSketchSize(scrollOffset);

		canvas.rotatePoint(0, 0, originPoint);
		canvas.rotatePoint(scrollOffset.width, scrollOffset.height, tempPoint);
		visibleBounds2.setBounds(originPoint.x, originPoint.y, tempPoint.x - originPoint.x, tempPoint.y - originPoint.y);
	}

	/**
	 * Recomputes on every call into the one shared visibleBounds instance, so later calls
	 * overwrite the rectangle that earlier callers hold.
	 */
	public Rect2 getVisibleBounds() {

		layoutView(visibleBounds);
		return visibleBounds;
	}

	public void scrollTo(Rect2 r, boolean top) {

		getSketchView().onRectChanged(r, top);
	}

	public void scrollToItem(SpaceItem item, Rect2 bounds, boolean top) {

		getSketchView().onSpaceItemRectChanged(item, bounds, top);
	}

	public SketchTransformer getCanvas() {
		return canvas;
	}

	/**
	 * needsUpgrade is saved even when no sketch is loaded; everything else needs currentSketch.
	 * Keys map as follows: sketchId holds label, galleryId holds colorName, Link holds imageId and
	 * uploadStateId holds text. The revision is written only when it is not null.
	 */
	public void saveState(PrefsStore state) {
		state.putBoolean("needsUpgrade", needsUpgrade);
		if (currentSketch == null) {
			AppLog.getLogger().d(logTag, "saving state currentSketch is null");
			return;
		}
		state.putString("sketchId", sketchInfo.label);
		state.putString("galleryId", sketchInfo.colorName);
		state.putString("Link", sketchInfo.imageId);
		if (sketchInfo.space != null) {

			Space space = sketchInfo.space;
			space.fillRestoreParams(state);
			state.putString("descriptor", Image.toJson(space.Images));
		}

		state.putString("shapesJson", currentSketch.toJsonString());
		Integer revision = sketchInfo.order;
		if (revision != null) {
			state.putInt("revision", revision);
		}
		state.putString("uploadStateId", sketchInfo.text);
		state.putInt("sketchType", currentSketch.getSketchType());
	}

	/**
	 * Reverses saveState and builds a new Sketch of the saved type with this manager as host.
	 * uploadStateId is read back only when the restored space has no id. Any Throwable, including
	 * a JSONException from parsing, is rethrown unchecked through rethrow.
	 */
	public void restoreState(PrefsStore state) {
		try {
			needsUpgrade = state.getBoolean("needsUpgrade");

			if (needsUpgrade) {
				sketchView.showUpgrade();
			}

			sketchInfo.colorName = state.getString("galleryId");
			sketchInfo.label = state.getString("sketchId");
			sketchInfo.order = state.getInt("revision");
			sketchInfo.imageId = state.getString("Link");
			Space space = new Space();
			space.loadFrom(state);
			if (space.getId() != null) {
				sketchInfo.space = space;
				List<Image> images = Image.fromJson(state.getString("descriptor"));
				if (images != null && !images.isEmpty() && images.get(0) != null) {

					sketchInfo.space.setImages(images);
				}
			} else {
				sketchInfo.text = state.getString("uploadStateId");
			}

			currentSketch = new Sketch(state.getInt("sketchType"));
			currentSketch.setHost(this);

			String jsonString = state.getString("shapesJson");
			if (null != jsonString) {

				currentSketch.fromJson(new JSONObject(jsonString));
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Parses both strings as integers, so a non-numeric value throws NumberFormatException. For
	 * example, "6" against format "5" gives true and shows the upgrade prompt; "5" or null gives
	 * false. The result is also kept in needsUpgrade, which saveState stores.
	 */
	public boolean isNewerRevision(String value) {
		needsUpgrade = value != null && Integer.valueOf(value) > Integer.valueOf(formatVersion);

		if (needsUpgrade) {
			sketchView.showUpgrade();
		}
		return needsUpgrade;
	}

	public void markFinished() {
		finished = true;
	}

	/**
	 * Only acts when something is selected. It starts from the selection's default actions,
	 * removes the ones the viewer mode forbids, and opens the context menu only when at least one
	 * action is left; dirty is set even when no menu is shown.
	 */
	public void prepareForSave() {
		if (currentSelection != null) {
			dirty = true;
			AnalyticsTracker.logSketchOpen(this.getSketchId());
			List<SketchElement> tools = new ArrayList<SketchElement>();
			currentSelection.addDefaultTools(tools);

			switch (viewerMode1) {

			case REP: {

				tools.remove(StickerManager.getInstance().addToCartAction);
				break;
			}
			case USER: {

				tools.remove(StickerManager.getInstance().addToCartAction);
				tools.remove(StickerManager.getInstance().duplicateAction);
				tools.remove(StickerManager.getInstance().repositionAction);
				tools.remove(StickerManager.getInstance().infoAction);
				break;
			}

			case DEFAULT: {

				break;
			}
			}
			if (CollectionUtils.isNotEmpty(tools)) {
				sketchView.showContextMenu(currentSelection, tools);
			}
		}
	}

	public SketchManager.ViewerMode getViewerMode() {
		return viewerMode1;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setSketchName(String name) {
		getSketchView().setSketchName(name);
	}

	public void addShape(Shape3dItem item) {
		getSketchView().onSketchItemChanged(item);
	}

	/**
	 * Hides the context menu only if prepareForSave marked the state dirty, so repeated calls do
	 * nothing.
	 */
	public void clearDirty() {
		if (dirty) {
			dirty = false;
			sketchView.hideContextMenu();
		}
	}

	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Returns "5" unless the custom-version flag is set in the app settings, in which case the
	 * stored custom string (default "5") is used. The result must parse as an integer for
	 * isNewerRevision.
	 */
	public static String readFormatVersion() {
		String versionString = "5";
		if (BaseElvozoApplication.getInstance2().getSettings().getBoolean("KEY_USE_SKETCH_FORMAT_VERSION_CUSTOM", false)) {

			versionString = BaseElvozoApplication.getInstance2().getSettings().getStringOrDefault("SKETCH_FORMAT_VERSION_CUSTOM", "5");
			SketchSyncManager.log("version = " + versionString);
		}
		return versionString;
	}

	public void refreshAll() {
		tracker.refresh();

		if (sketchView != null) {
			sketchView.onSketchChanged();
		}
	}

	/**
	 * Position of the active tool in the registry's list, or -1 when it is null or not registered.
	 */
	public int indexOfSelection() {

		List<SketchTool> layers = getToolRegistry().getTools();
		int index = layers.indexOf(getCurrentLayer());
		return index;
	}

	/**
	 * Pairs the current sketch with the spaces extracted from it, in the same shape that
	 * loadSketch accepts.
	 */
	public SketchDocument createSnapshot() {
		return new SketchDocument(getCurrentSketch(), SketchDocuments.extractSpaces(getCurrentSketch()));
	}

	public void setSelectionEnabled(boolean selectionEnabled) {
		this.selectionEnabled = selectionEnabled;
	}

	/**
	 * Created on first use and reused afterwards.
	 */
	public SketchViewportController getToolbox() {
		if (this.toolbox == null) {
			this.toolbox = new SketchViewportController(this);
		}
		return this.toolbox;
	}

	public PointF2 getViewOffset() {
		return viewOffset;
	}

	public void setViewOffset(PointF2 viewOffset) {
		this.viewOffset = viewOffset;
	}

	public SketchShape getActiveItem() {
		return activeObject;
	}

	public void setActiveItem(SketchShape item) {
		this.activeObject = item;
	}

	public void clearActiveItem() {
		this.activeObject = null;
	}

	public void toggleSnap() {
		this.snapEnabled = !this.snapEnabled;
	}

	public boolean isSnapEnabled() {

		return this.snapEnabled;
	}

	private boolean cameraMode;

	/**
	 * On over a live camera preview: a pinch there zooms the camera.
	 */
	public void setCameraMode(boolean cameraMode) {
		this.cameraMode = cameraMode;
	}

	public boolean isCameraZoomEnabled() {
		return cameraMode;
	}

	/**
	 * True from a touch-down on the sketch view until its release.
	 */
	public boolean isDragging() {
		return dragging;
	}

	/**
	 * A null shape is ignored. The placement tool gets its host shape before it is activated, so
	 * it has the shape when activate runs.
	 */
	public void startFloorPlacement(Model3dShape shape) {
		if (shape != null) {

			FloorPlacementTool currentModel = getToolRegistry().getFloorPlacementTool();
			currentModel.setHost(shape);
			setCurrentLayer(currentModel);
		}
	}

	@Override
	public void onGestureStart() {
		if (touchListener != null) {
			touchListener.onGestureStart();
		}
	}

	@Override
	public boolean onMove(PointF2 currentPoint) {
		if (touchListener != null) {
			return touchListener.onMove(currentPoint);
		}
		return false;
	}

	@Override
	public void onGestureEnd() {
		if (touchListener != null) {
			touchListener.onGestureEnd();
		}
	}

	@Override
	public boolean onRotate(float angle) {
		if (touchListener != null) {
			return touchListener.onRotate(angle);
		}
		return false;
	}

	@Override
	public void onGestureCancel() {
		if (touchListener != null) {
			touchListener.onGestureCancel();
		}

	}

	public void selectElement(SketchShape shape) {
		getSketchView().onSketchItemTapped(shape);
	}

	public boolean hasShapes() {
		return containsShapes();
	}

	/**
	 * Counts only Shape3dItem shapes, and needs a loaded sketch.
	 */
	private boolean containsShapes() {
		List<Shape3dItem> shapes = currentSketch.getShapesOfType(Shape3dItem.class, true);
		return shapes != null && shapes.isEmpty() == false;
	}

	/**
	 * The 3D scene, set by the 3D renderer side; null while no scene is shown.
	 */
	public SketchScene getScene() {
		return scene;
	}

	public void setScene(SketchScene scene) {
		this.scene = scene;
	}

	/**
	 * Hears the 3D point tools; null while nobody listens.
	 */
	public PlacementListener getEventSink() {
		return eventSink;
	}

	public void setEventSink(PlacementListener eventSink) {
		this.eventSink = eventSink;
	}

	public SketchController getModeHandler() {
		return modeHandler;
	}

	/**
	 * The handler is given this manager right away; a null handler throws NullPointerException at
	 * that call.
	 */
	public void setModeHandler(SketchController modeHandler) {
		this.modeHandler = modeHandler;
		this.modeHandler.setSketchView(this);
	}

	/**
	 * Collects product spaces from SpaceHolder shapes in shape order, skipping null spaces and any
	 * id already added. For example, two shapes sharing a product space yield one entry.
	 */
	public EntryList<Space> getSpaces() {
		List<SketchShape> shapes = this.getCurrentSketch().getShapes();
		EntryList<Space> spaces = new EntryList<Space>();
		for (SketchShape shape : shapes) {

			if (shape instanceof SpaceHolder) {

				Space space = ((SpaceHolder) shape).getSpace();
				if (space != null) {
					if (space.isProduct() && spaces.getById(space.Id) == null) {

						spaces.addEntry(space);
					}
				}
			}
		}
		return spaces;
	}

	public void setMode(SketchMode mode) {
		this.mode = mode;
	}

	public SketchMode getMode() {
		return mode;
	}

	public boolean isRoomDesigner() {
		return getMode() == SketchMode.RoomDesigner;
	}

	public boolean isVimr() {
		return getMode() == SketchMode.VIMR;
	}

	/**
	 * True while any of the six listed tools is active; hasLayerChanges covers three of them.
	 */
	public boolean hasChanges() {
		return getToolRegistry().getSpacePlacementTool().isActive() || getToolRegistry().getFloorPlacementTool().isActive() || hasLayerChanges() || getToolRegistry().getPrimaryItemTool().isActive();
	}

	public boolean hasLayerChanges() {
		return getToolRegistry().getSecondaryItemTool().isActive() || getToolRegistry().getSketchEditorTool().isActive() || getToolRegistry().getOpeningTool().isActive();

	}

	/**
	 * The same three tools that hasLayerChanges checks, compared by identity.
	 */
	public boolean isEditableLayer(SketchTool layer) {
		return (layer == getToolRegistry().getSecondaryItemTool() || layer == getToolRegistry().getSketchEditorTool() || layer == getToolRegistry().getOpeningTool());
	}

	public boolean isAuxiliaryLayer(SketchTool layer) {
		return (layer == getToolRegistry().getSecondaryItemTool() || layer == getToolRegistry().getPrimaryItemTool());
	}

	/**
	 * Returns the first shape of the type, or null when there is none; the sketch must be loaded.
	 */
	public <T extends SketchShape> T findFirst(Class<T> type) {
		List<T> auxItems = getCurrentSketch().getShapesOfType(type, false);
		if (auxItems.size() > 0) {
			return auxItems.get(0);
		}
		return null;
	}

}
