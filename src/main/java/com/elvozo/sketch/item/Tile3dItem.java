/*
 * A floor item tied to a tile group Point3dShape that relays the group points' attach, detach and
 * update events to its model, which must be a Point3dShape.PointListener. It registers as a
 * listener on every group point in onUnloaded and removes itself in onLoaded2. Its attributes save
 * the group points, an occlusion flag and a configuration index, and applyAttributes resolves the
 * group from the first saved point. The tile count comes from the group's target X divided by one
 * tile's coverage area, plus ten percent waste.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.domain.Space;
import com.elvozo.domain.TileBinariesParams;
import com.elvozo.domain.TilePickerEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.GetTileBinariesRequest;
import com.elvozo.requests.GetTileBinariesResponse;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.threed.Shape3dAttributes;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.LengthFormatter;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tile3dItem extends SpaceItem2 implements Point3dShape.PointListener {

	/**
	 * Must be set before onUnloaded, onLoaded2, onResized or attribute creation, because each of
	 * them dereferences it.
	 */
	private Point3dShape tileGroup;
	/**
	 * Written by setOcclusion; the occlusion attribute is a separate value.
	 */
	private boolean withWaste = true;

	@Override
	public Shape3dAttributes getAttributes() {
		return getTileAttributes();
	}

	public void setTileGroup(Point3dShape tileGroup) {
		this.tileGroup = tileGroup;
	}

	@Override
	public void addDefaultTools(List<SketchElement> targetList) {
		super.addDefaultTools(targetList);
		// Tile items offer no duplicate tool.
		targetList.remove(StickerManager.getInstance().duplicateAction);
		targetList.add(StickerManager.getInstance().measure3dAction);
	}

	@Override
	public Space.ProdType getProdType() {
		return Space.ProdType.FLOOR;
	}

	public Point3dShape getTileGroup() {
		return tileGroup;
	}

	@Override
	public void onUnloaded() {
		super.onUnloaded();
		tileGroup.forEachPoint(new Point3dShape.PointVisitor() {
			@Override
			public void visit(Point3dShape x) {
				x.addListener(Tile3dItem.this);
			}
		});
		// With no attributes yet, the item selects itself and opens the measure tool.
		if (getTileAttributes() == null) {
			getDocument().getHost().selectShape(this);
			getDocument().getHost().refreshAll();
			activateTool(StickerManager.getInstance().measure3dAction.getId());
		}
	}

	@Override
	public void onLoaded2() {
		super.onLoaded2();
		tileGroup.forEachPoint(new Point3dShape.PointVisitor() {

			@Override
			public void visit(Point3dShape x) {
				x.removeListener(Tile3dItem.this);
				x.detachIfEmpty();
			}
		});
	}

	@Override
	protected boolean handleMove(PointF2 movement) {
		// Each move tells the image loader that an interaction is in progress.
		BaseElvozoApplication.getInstance2().getImageLoader().onInteractionStart();
		return super.handleMove(movement);
	}

	@Override
	protected void beginDrag(Transform drag, PointF2 eye) {
		super.beginDrag(drag, eye);
		BaseElvozoApplication.getInstance2().getImageLoader().onInteractionEnd();
	}

	@Override
	public void onAttached(Point3dShape p) {
		BaseElvozoApplication.getInstance2().getImageLoader().onPointAttached();
		((Point3dShape.PointListener) getModel()).onAttached(p);
	}

	@Override
	public void onDetached(Point3dShape p) {
		((Point3dShape.PointListener) getModel()).onDetached(p);
	}

	@Override
	public void onUpdate(Point3dShape p) {
		((Point3dShape.PointListener) getModel()).onUpdate(p);
	}

	@Override
	protected void applyAttributes(ShapeModel model) {
		super.applyAttributes(model);
		Tile3dAttributes attributes = getTileAttributes();
		if (attributes != null) {
			tileGroup = (Point3dShape) getDocument().getShapeById((String) attributes.points.get(0));
		}
	}

	@Override
	protected Shape3dAttributes createAttributes() {
		return new Tile3dAttributes(this);
	}

	@Override
	public void setSpace(Space space) {
		Space oldSpace = getSpace();
		super.setSpace(space);
		if (getModel() != null) {
			getModel().setSpace(space);
			if (oldSpace != null && space != null && !StringUtils.areEqual(oldSpace.getId(), space.getId())) {
				BaseElvozoApplication.getInstance2().getImageLoader().onSpaceChanged();
			}
		}
	}

	@Override
	public void onResized() {
		super.onResized();
		boolean occluded = isOccluded();
		SketchShape selectedShape = getDocument().getHost().getCurrentSelection();
		if (occluded) {
			tileGroup.setClosed(true);
		} else if (!tileGroup.containsShape(selectedShape)) {
			tileGroup.setClosed(false);
		}
	}

	/**
	 * Returns the first entry, or null when the list is empty.
	 */
	public TileBinariesParams getTileParams() {
		EntryList<TileBinariesParams> params = getSpace().getTileBinariesParams();
		if (CollectionUtils.isEmpty(params)) {
			return null;
		} else {
			return params.getEntry2(0);
		}
	}

	/**
	 * Returns 0 when no group is set.
	 */
	public double getTileGroupHeight() {
		Point3dShape tile3dItem = tileGroup;
		if (tile3dItem == null) {
			return 0;
		}
		return tile3dItem.getTargetX();
	}

	/**
	 * Example: the target converts to 12 area units and the coverage is 1.5, so 12 / 1.5 = 8. With
	 * waste that becomes 8.8 and rounds up to 9; without waste it stays 8. A coverage of zero or
	 * less gives 0.
	 */
	public int computeTileCount() {
		TilePickerEntry entry = new TilePickerEntry(getSpace().PreferredListing);
		float a = entry.getCoverageArea();
		if (a > 0) {
			double c = LengthFormatter.toAreaUnits(getTileGroupHeight());
			c = c / a;
			if (withWaste) {
				c = 1.1 * c;
			}
			return (int) Math.ceil(c);
		}
		return 0;
	}

	public String formatTileCount() {
		TilePickerEntry entry = new TilePickerEntry(getSpace().PreferredListing);
		entry.setQuantity(computeTileCount());
		return entry.getQuantityText();
	}

	@Override
	public void onDeleted() {
		super.onDeleted();
		getDocument().getHost().removeShape(this);
	}

	public boolean isOccluded() {
		return getTileAttributes() != null && getTileAttributes().occlusion;
	}

	public Tile3dAttributes getTileAttributes() {
		return (Tile3dAttributes) super.getAttributes();
	}

	@Override
	public Task updateCenterAndSize() {
		GetTileBinariesRequest request = new GetTileBinariesRequest();
		request.productId = getTypeName();
		return new RetryingRequestTask<GetTileBinariesRequest, GetTileBinariesResponse>(request, new TaskListenerAdapter<GetTileBinariesRequest, GetTileBinariesResponse>() {
			@Override
			public void onDone(Task<GetTileBinariesRequest, GetTileBinariesResponse> task) {
				super.onDone(task);
				GetTileBinariesResponse response = task.get();
				Tile3dItem.this.getSpace().updateFromTileBinaries(response);
			}
		});
	}

	/**
	 * Saves the group points' models in visit order, together with the occlusion flag and the
	 * configuration index.
	 */
	private static class Tile3dAttributes extends Shape3dAttributes {

		private final List<Object> points = new ArrayList<>();
		private boolean occlusion = false;
		private int configurationIndex = 0;

		public Tile3dAttributes(Tile3dItem item) {
			item.tileGroup.forEachPoint(new Point3dShape.PointVisitor() {
				@Override
				public void visit(Point3dShape x) {
					points.add(x.getModel());
				}
			});
		}

		@Override
		public void write(JSONObject j) throws JSONException {
			super.write(j);
			JSONObject custom = j.getJSONObject("attributes");
			custom.put("occlusion", occlusion);
			custom.put("configurationIndex", configurationIndex);
			custom.put("points", new JSONArray(points));
		}

		@Override
		public void read(JSONObject j) throws JSONException {
			super.read(j);
			JSONObject custom = j.getJSONObject("attributes");
			occlusion = custom.getBoolean("occlusion");
			// configurationIndex is optional and defaults to 0. occlusion and points are required.
			configurationIndex = custom.optInt("configurationIndex", 0);
			JSONArray arr = custom.getJSONArray("points");
			for (int i = 0; i < arr.length(); ++i) {
				points.add(arr.get(i));
			}
		}
	}

	@Override
	public boolean isStretched() {
		Space space = getSpace();
		return space == null || space.getTileBinariesParams() == null;
	}

	@Override
	public int getIndex() {
		return computeTileCount();
	}

	@Override
	public Vector3 getBoundingBox() {
		return null;
	}

	@Override
	public String getLabel() {
		return null;
	}

	@Override
	public String getType() {
		return "tile3d";
	}

	public void setOcclusion(boolean occlusion) {
		this.withWaste = occlusion;
	}

	public boolean isWasteEnabled() {
		return withWaste;
	}

}
