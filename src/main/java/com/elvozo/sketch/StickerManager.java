/*
 * Lazily created singleton that holds the sketch editor's fixed style palettes (colors, stroke
 * widths, arrow styles, arrow heads, font sizes), a registry of context actions found by id, and
 * sticker groups fetched from the server. The constructor fills the fixed lists, starts the
 * sticker request and then registers the actions. Each action is an anonymous SketchElement: a
 * caller binds a shape with setItem, then calls isSelectable, which runs the command through the
 * shape's host SketchManager and always returns true. Recently used sticker ids are kept in a
 * RecentList capped at 10 and rebuilt into a "Recent" group at the head of the sticker groups.
 */
package com.elvozo.sketch;

import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RecentList;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.domain.Ack;
import com.elvozo.domain.StickerEntry;
import com.elvozo.domain.StickerGroup;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.requests.GetMetadataResponse;
import com.elvozo.requests.GetStickersRequest;
import com.elvozo.requests.GetStickersResponse;
import com.elvozo.sketch.item.ArrowItem;
import com.elvozo.sketch.item.MeasureShape;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.sketch.item.PathShape;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.item.SpaceHolder;
import com.elvozo.sketch.item.SpaceItem;
import com.elvozo.sketch.item.TextBoxItem;
import com.elvozo.sketch.item.TransformableItem;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.style.ArrowHeadStyle;
import com.elvozo.sketch.style.ArrowStyle;
import com.elvozo.sketch.style.FontSizeItem;
import com.elvozo.sketch.style.SizePresets;
import com.elvozo.sketch.tools.BrushTool;
import com.elvozo.sketch.tools.StyleTool;
import com.elvozo.sketch.tools.TextTool;
import com.elvozo.sketch.tools.MeasureShapeTool;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StickerManager {

	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static StickerManager instance;

	/**
	 * Holds the same color value as the "Green" entry that addColors puts first in the palette.
	 */
	public final static IndexedItem defaultColor = new IndexedItem(-4325632, "default_color");

	public static StickerManager getInstance() {
		if (instance == null) {
			instance = new StickerManager();
		}
		return instance;
	}

	public static int overlayColor = 0xCC000000;
	/**
	 * Stays null until the sticker request succeeds; the response's own list is stored, and the
	 * "Recent" group is inserted into it.
	 */
	private EntryList2<StickerGroup> stickerGroups;
	/**
	 * Filled from every group in the sticker response; a sticker id that appears in more than one
	 * group keeps the entry from the last group read.
	 */
	private final Map<String, StickerEntry> stickersById = new HashMap<String, StickerEntry>();

	/**
	 * Every action below reads its shape through getItem, so setItem must be called first; without
	 * a shape, or without a host behind the shape's document, getController returns null and the
	 * call fails.
	 */
	public SketchElement addToCartAction = new SketchElement("addToCart") {
		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			getController().selectElement(shape);
			AnalyticsTracker.logSketchAddToCart(shape.getDocument().getHost().getSketchId(), shape.getType());
			return true;
		}

		;
	};

	/**
	 * The bound shape must be a Model3dShape, or the cast throws ClassCastException before the
	 * analytics event is logged.
	 */
	public SketchElement repositionAction = new SketchElement("reposition") {
		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			getController().startFloorPlacement((Model3dShape) shape);
			AnalyticsTracker.logSketchCenter(shape.getDocument().getHost().getSketchId(), shape.getType());
			return true;
		};
	};

	/**
	 * Works only for a Shape3dItem bound shape, because the shape is cast before the measurement
	 * dialog opens.
	 */
	public SketchElement measure3dAction = new SketchElement("measure3d") {
		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			getController().getSketchView().showMeasurementDialog((Shape3dItem) shape);
			AnalyticsTracker.logSketchMeasure3d(shape.getDocument().getHost().getSketchId(), shape.getType());
			return true;
		}

	};

	public SketchElement duplicateAction = new SketchElement("duplicate") {
		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			getController().duplicateShape(shape);
			AnalyticsTracker.logSketchDuplicate(shape.getDocument().getHost().getSketchId(), shape.getType());
			return true;
		}
	};

	/**
	 * Calls toggleSelect on the shape and logs a delete event.
	 */
	public SketchElement deleteAction = new SketchElement("delete") {
		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			getController().toggleSelect(shape);
			AnalyticsTracker.logSketchDeleteItem(shape.getDocument().getHost().getSketchId(), shape.getType());
			return true;
		}
	};

	/**
	 * Calls toggleVisibility on the shape, cast to TransformableItem, and logs a flip event.
	 */
	public SketchElement flipXAction = new SketchElement("flipX") {
		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			getController().toggleVisibility((TransformableItem) shape);
			AnalyticsTracker.logSketchFlip(shape.getDocument().getHost().getSketchId(), shape.getType());
			return true;

		}
	};

	/**
	 * Calls onRemove only for a SpaceHolder shape; the info event is logged for any shape type.
	 */
	public SketchElement infoAction = new SketchElement("info") {

		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			if (shape instanceof SpaceHolder) {
				((SpaceHolder) shape).onRemove();
			}
			AnalyticsTracker.logSketchInfo(shape.getDocument().getHost().getSketchId(), shape.getType());
			return true;
		}

	};

	/**
	 * Calls onMoved only for a MeasureShape shape, but logs the edit event for every shape.
	 */
	public SketchElement editMeasureAction = new SketchElement("editMeasure") {

		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			if (shape instanceof MeasureShape) {
				((MeasureShape) shape).onMoved();
			}
			AnalyticsTracker.logSketchEditMeasure(shape.getDocument().getHost().getSketchId(), shape.getType());
			return true;
		}

	};

	/**
	 * Only a TextBoxItem is passed to applyTextBox; other shapes just log the event.
	 */
	public SketchElement editTextAction = new SketchElement("editText") {

		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			if (shape instanceof TextBoxItem) {
				getController().applyTextBox((TextBoxItem) shape);
			}
			AnalyticsTracker.logSketchEditText(shape.getDocument().getHost().getSketchId(), shape.getType());
			return true;
		};
	};

	/**
	 * Reads the sketch id from getController, which is the same host that the other actions reach
	 * through the shape's document.
	 */
	public SketchElement moveToFrontAction = new SketchElement("moveToFront") {
		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			getController().moveToFront(shape);
			AnalyticsTracker.logSketchMoveToFront(getController().getSketchId(), shape.getType());
			return true;
		};
	};

	public SketchElement moveToBackAction = new SketchElement("moveToBack") {
		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			getController().moveToBack(shape);
			AnalyticsTracker.logSketchMoveToBack(getController().getSketchId(), shape.getType());
			return true;
		};
	};

	/**
	 * Selects the shape only when it is a SpaceItem, and logs no analytics event.
	 */
	public SketchElement cropAction = new SketchElement("crop") {
		@Override
		public boolean isSelectable() {
			SketchShape shape = getItem();
			if (shape instanceof SpaceItem) {
				getController().selectItem(shape);
			}
			return true;
		}
	};

	/**
	 * Forwards to the color action of the current layer's tool, chosen by shape type; the cast
	 * assumes the current layer is the tool matching that shape, for example a BrushTool for a
	 * PathShape. Other shape types do nothing.
	 */
	public SketchElement colorAction = new SketchElement("color") {

		@Override
		public boolean isSelectable() {
			if (getItem() instanceof PathShape)
				((BrushTool) getController().getCurrentLayer()).getColorAction().isSelectable();
			else if (getItem() instanceof MeasureShape)
				((MeasureShapeTool) getController().getCurrentLayer()).getColorAction().isSelectable();
			else if (getItem() instanceof ArrowItem)
				((StyleTool) getController().getCurrentLayer()).getColorActionItem().isSelectable();
			else if (getItem() instanceof TextBoxItem)
				((TextTool) getController().getCurrentLayer()).getColorAction().isSelectable();
			return true;
		}

	};

	/**
	 * Forwards only for a PathShape, through the current BrushTool layer's stroke action.
	 */
	public SketchElement strokeAction = new SketchElement("stroke") {

		@Override
		public boolean isSelectable() {
			if (getItem() instanceof PathShape)
				((BrushTool) getController().getCurrentLayer()).getStrokeAction().isSelectable();
			return true;
		}

	};

	/**
	 * Forwards for a MeasureShape or an ArrowItem to the matching current tool's style action;
	 * other shapes do nothing.
	 */
	public SketchElement styleAction = new SketchElement("style") {

		@Override
		public boolean isSelectable() {
			if (getItem() instanceof MeasureShape)
				((MeasureShapeTool) getController().getCurrentLayer()).getStyleAction().isSelectable();
			else if (getItem() instanceof ArrowItem)
				((StyleTool) getController().getCurrentLayer()).getStyleActionItem().isSelectable();
			return true;
		}

	};

	private final EntryList2<IndexedItem> colors = new EntryList<IndexedItem>();

	private final EntryList2<NumberedItem> strokeWidths = new EntryList<NumberedItem>();

	private final EntryList2<ArrowStyle> styleStickers = new EntryList<ArrowStyle>();

	private final EntryList2<ArrowHeadStyle> arrowStickers = new EntryList<ArrowHeadStyle>();

	/**
	 * Holds the static SizePresets.sizes list itself, so it is shared with every other user of
	 * that list.
	 */
	private final EntryList2<FontSizeItem> sizeStickers = SizePresets.sizes;

	/**
	 * Filled at the end of the constructor; getAction looks actions up here by the id string given
	 * to each SketchElement.
	 */
	private final EntryList2<SketchElement> actionsByName = new EntryList<SketchElement>();

	/**
	 * Used as the ids of the two widest entries in addStrokeWidths.
	 */
	private final String fatKey = "fat";

	private final String reallyFatKey = "really_fat";

	/**
	 * Keeps at most 10 sticker ids and supplies their order to updateRecentGroup.
	 */
	private RecentList recentStickers;

	/**
	 * Field initializers, including every action field, run before this body, so the actions
	 * already exist when they are registered at the end. The sticker request completes later,
	 * through its callback.
	 */
	private StickerManager() {
		recentStickers = new RecentList("RECENT_STICKERS_IDS");
		recentStickers.setMaxSize(10);
		addColors();
		addArrowStickers();
		addStyleStickers();
		addStrokeWidths();
		loadStickers();
		// Registers fifteen actions, so each one can be found by its id through getAction.
		for (SketchElement action : new SketchElement[]{addToCartAction, repositionAction, measure3dAction,
				duplicateAction, deleteAction, flipXAction, infoAction, editMeasureAction, editTextAction,
				moveToFrontAction, moveToBackAction, cropAction, colorAction, strokeAction, styleAction}) {
			actionsByName.add(action);
		}
	}

	/**
	 * Four widths in increasing order: 2, 6, 10 and 20; "medium" (6) is the value returned by
	 * getDefaultStrokeWidth.
	 */
	private void addStrokeWidths() {
		strokeWidths.add(new NumberedItem("thin", 2));
		strokeWidths.add(new NumberedItem("medium", 6));
		strokeWidths.add(new NumberedItem(fatKey, 10));
		strokeWidths.add(new NumberedItem(reallyFatKey, 20));
	}

	/**
	 * Five style entries that differ only in their last three numeric arguments.
	 */
	private void addStyleStickers() {
		styleStickers.add(new ArrowStyle("Style", "Style", -1, 1, 1, 1));
		styleStickers.add(new ArrowStyle("Style", "Style", -1, 2, 2, 1));
		styleStickers.add(new ArrowStyle("Style", "Style", -1, 0, 0, 2));
		styleStickers.add(new ArrowStyle("Style", "Style", -1, 2, 2, 2));
		styleStickers.add(new ArrowStyle("Style", "Style", -1, 3, 3, 1));
	}

	/**
	 * Two arrow-head entries that differ only in their last argument.
	 */
	private void addArrowStickers() {
		arrowStickers.add(new ArrowHeadStyle("Arrow", "Arrow", -1, 1));
		arrowStickers.add(new ArrowHeadStyle("Arrow", "Arrow", -1, 0));
	}

	public EntryList2<IndexedItem> getColors() {
		return colors;
	}

	public EntryList2<NumberedItem> getStrokeWidths() {
		return strokeWidths;
	}

	public EntryList2<ArrowStyle> getStyleStickers() {
		return styleStickers;
	}

	public EntryList2<FontSizeItem> getSizeStickers() {
		return sizeStickers;
	}

	public List<ArrowHeadStyle> getArrowStickers() {
		return arrowStickers;
	}

	/**
	 * Returns null until the sticker request has succeeded.
	 */
	public List<StickerGroup> getStickerGroups() {
		return stickerGroups;
	}

	/**
	 * Records the id and rebuilds the "Recent" group at once, so the head group matches the new
	 * list.
	 */
	public void addRecentSticker(StickerEntry sticker) {
		recentStickers.addRecent(sticker.getId());
		updateRecentGroup();
	}

	/**
	 * The id "Recent" is what updateRecentGroup checks for when it replaces the head group; the
	 * display name comes from the localized "recent" string.
	 */
	private StickerGroup createRecentGroup() {
		StickerGroup group = new StickerGroup();
		group.Name = StringUtils.toDisplayString(BaseElvozoApplication.getStringByKey("recent"));
		group.Id = "Recent";
		group.Stickers = new ArrayList<StickerEntry>(0);
		return group;
	}

	/**
	 * Does nothing when no recent ids exist. For each recent id in order, it scans the groups in
	 * order and takes the first sticker with that id; ids not found in any group are skipped. For
	 * example, with recent ids [a, b] and groups [Recent[a], G1[a, b]], a is found in the old
	 * Recent group and b in G1, and the new Recent[a, b] replaces index 0.
	 */
	private void updateRecentGroup() {
		if (recentStickers.getItems().size() > 0) {
			StickerGroup group = createRecentGroup();
			for (String id : recentStickers.getItems()) {
				Iterator<StickerGroup> iterator = stickerGroups.iterator();
				boolean found = false;
				while (!found && iterator.hasNext()) {
					for (StickerEntry s : iterator.next().Stickers) {
						if (s.getId().equals(id)) {
							group.Stickers.add(s);
							found = true;
							break;
						}
					}
				}
			}
			// replace the previous recent group, if present, at the head of the list
			if (stickerGroups.get(0).getId().equals("Recent")) {
				stickerGroups.remove(0);
			}
			stickerGroups.add(0, group);
		}
	}

	/**
	 * Fetches the sticker groups (getStickers). When they arrive, they replace the groups, each
	 * sticker can be found by its id, and the "Recent" group is rebuilt at the head.
	 */
	private void loadStickers() {
		// Runs the request through the application component wrapped in a RetryingRequestTask; the
		// listener below receives the result.
		BaseElvozoApplication.getInstance2().getAppComponent().execute(new RetryingRequestTask<>(new GetStickersRequest(),
				new TaskListenerAdapter<GetStickersRequest, GetStickersResponse>() {
					@Override
					public void onDone(Task<GetStickersRequest, GetStickersResponse> task) {
						super.onDone(task);
						// When the status is anything but success, the map, the groups and the
						// "Recent" group are all left unchanged.
						if (task.get().ackStatus == Ack.Success) {
							for (StickerGroup group : task.get().StickerGroups) {
								for (StickerEntry sticker : group.Stickers) {
									stickersById.put(sticker.getId(), sticker);
								}
							}
							// Stored after the id map is filled, then the "Recent" group is
							// rebuilt from the new groups.
							stickerGroups = task.get().StickerGroups;
							updateRecentGroup();
						}
					}
				}));
	}

	/**
	 * Returns null for an unknown id or before the stickers have loaded.
	 */
	public StickerEntry getStickerEntry(String id) {
		return stickersById.get(id);
	}

	/**
	 * The float is turned into its String.valueOf form, so 12f becomes "12.0", and only an entry
	 * with that exact id matches.
	 */
	public FontSizeItem getSizeSticker(float size) {
		String key = String.valueOf(size);
		return getSizeStickers().getById(key);
	}

	public SketchElement getAction(String string) {
		return actionsByName.getById(string);
	}

	/**
	 * Ten colors, in the order they appear in the palette; the first uses the same value as
	 * defaultColor.
	 */
	private void addColors() {
		colors.add(new IndexedItem(-4325632, "Green"));
		colors.add(new IndexedItem(-10247425, "Blue"));
		colors.add(new IndexedItem(-405760, "Yellow"));
		colors.add(new IndexedItem(-93181, "Orange"));
		colors.add(new IndexedItem(-3262926, "Red"));
		colors.add(new IndexedItem(-5627306, "Purple"));
		colors.add(new IndexedItem(-16777216, "Black"));
		colors.add(new IndexedItem(-7891561, "Grey"));
		colors.add(new IndexedItem(-3487030, "Dark Grey"));
		colors.add(new IndexedItem(-1, "White"));
	}

	public NumberedItem getDefaultStrokeWidth() {
		return strokeWidths.getById("medium");
	}

	/**
	 * Uses the server's ViewInRoomEnabled setting when the metadata and its SketchSettings are
	 * both present, and returns true otherwise.
	 */
	public boolean isViewInRoomEnabled() {
		GetMetadataResponse config = BaseElvozoApplication.getInstance2().getAppConfig().getMetadata();
		if (config != null && config.SketchSettings != null) {
			return config.SketchSettings.ViewInRoomEnabled;
		}
		return true;
	}
}
