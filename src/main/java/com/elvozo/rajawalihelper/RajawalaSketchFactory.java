/*
 * Creates the renderer-backed node for each sketch item kind, giving every node the same
 * ArSceneRenderer held in renderer. The create...View methods build a tool and also install it on
 * the renderer as a layer, while the scene getters return the controller's view models. Placement,
 * transform and space notifications are forwarded either to the renderer's placement tool or to
 * the sketch view, and matrix conversions go through GeometryUtils.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.app.materials.AssetCallback;
import com.elvozo.domain.Space;
import com.elvozo.domain.sketch3d.Room;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.sketch.SketchAssetLoader;
import com.elvozo.sketch.SketchController;
import com.elvozo.sketch.SketchScene;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.Window3dItem;
import com.elvozo.sketch.item.ShapeModel;
import com.elvozo.sketch.item.Point3dHost;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.item.Tile3dItem;
import com.elvozo.sketch.tools.EditorCallback;
import com.elvozo.sketch.tools.ExtendedSketchView;
import com.elvozo.sketch.tools.PointPairSketchView;
import com.elvozo.sketch.views.SketchViewModel;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.geom.Transform;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Builds the scene node for each sketch item kind. All nodes share one renderer. It is also the
 * sketch's 3D scene: the views it creates are the scene's product view, mover and wall views.
 */
public class RajawalaSketchFactory extends SketchController implements SketchScene {
	private final ArSceneRenderer renderer;
	/**
	 * Returned directly by getPrimaryPoints and getSecondaryPoints, so callers fill and read these
	 * same lists; both start empty.
	 */
	private final List<Point3dShape> primaryPoints = new ArrayList<>();
	private final List<Point3dShape> secondaryPoints = new ArrayList<>();

	public RajawalaSketchFactory(ArSceneRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public ShapeModel createModel(Shape3dItem item) {
		return new SketchNode(item, renderer);
	}

	@Override
	public ShapeModel createSelectionModel(Shape3dItem item) {
		return new LengthTool(item, renderer);
	}

	@Override
	public ShapeModel createOutlineModel(Shape3dItem item) {
		return new WallSketchNode(item, renderer);
	}

	@Override
	public Point3dHost createPointHost(Shape3dItem item) {
		return new MeasureSegment(item, renderer);
	}

	@Override
	public ShapeModel createModel(Tile3dItem item) {
		return new FloorSketchNode(item, renderer);
	}

	/**
	 * Resetting writes the state to the placement tool's lower value; applying writes it to the
	 * upper value.
	 */
	@Override
	public void resetTransform(Transform state) {
		renderer.getPlacementTool().getLower().setValue(state);
	};

	@Override
	public void applyTransform(Transform state) {
		renderer.getPlacementTool().getUpper().setValue(state);
	};

	/**
	 * Each view factory below both returns the new tool and registers it on the renderer:
	 * SpacePlacer as background layer, PerimeterTool as pattern layer, WindowSketchNode as effect
	 * layer and PlacementMarkerTool as shadow layer.
	 */
	@Override
	public SketchViewModel createSketchView() {
		SpacePlacer spacePlacer = new SpacePlacer(renderer);
		renderer.setBackgroundLayer(spacePlacer);
		return spacePlacer;
	}

	@Override
	public PointPairSketchView createTopView() {
		PerimeterTool perimeterTool = new PerimeterTool(renderer);
		renderer.setPatternLayer(perimeterTool);
		return perimeterTool;
	}

	@Override
	public PointPairSketchView createBottomView() {
		WindowSketchNode windowSketchNode = new WindowSketchNode(renderer);
		renderer.setEffectLayer(windowSketchNode);
		return windowSketchNode;
	}

	@Override
	public ExtendedSketchView createSideView() {
		PlacementMarkerTool placementMarkerTool = new PlacementMarkerTool(renderer);
		renderer.setShadowLayer(placementMarkerTool);
		return placementMarkerTool;
	}

	/**
	 * Returns the renderer's material tracker, the same object getMaterialManager hands out.
	 */
	public SketchAssetLoader getRenderer() {
		return renderer.getMaterialTracker();
	}

	@Override
	public EditorCallback createRoomViewModel() {
		return new SceneRenderer(renderer, getView());
	}

	@Override
	public Transform toTransform(double[] matrix) {
		return GeometryUtils.extractWorldParams(matrix);
	}

	@Override
	public double[] toDoubleArray(Transform bounds) {
		return GeometryUtils.buildMatrixFromParams(bounds);
	}

	/**
	 * The shape currently selected in the sketch.
	 */
	@Override
	public SketchShape getSketchItem() {
		return getView() == null ? null : getView().getCurrentSelection();
	}

	@Override
	public Room getRoom() {
		return getView().getCurrentSketch().getRoom();
	}

	/**
	 * An AR scene places products on the tracked floor and ceiling; a room scene uses the room's size.
	 */
	@Override
	public boolean isFloorMode() {
		return renderer.isArMode();
	}

	/**
	 * The cast requires the sketch view model to be a SpacePlacer, as createSketchView produces;
	 * floor placement uses its default view and ceiling placement its top view.
	 */
	@Override
	public void placeOnFloor(Transform offset) {
		((SpacePlacer) getSketchViewModel()).getDefaultView().applyTo(offset);
	}

	@Override
	public void placeOnCeiling(Transform offset) {
		((SpacePlacer) getSketchViewModel()).getTopView().applyTo(offset);
	}

	@Override
	public com.elvozo.sketch.tools.SketchView2 getProductView() {
		return getSketchViewModel();
	}

	/**
	 * Mover and wall layer are the same side view model.
	 */
	@Override
	public ExtendedSketchView getMover() {
		return getSideViewModel();
	}

	@Override
	public ExtendedSketchView getWallLayer() {
		return getSideViewModel();
	}

	@Override
	public PointPairSketchView getWallView() {
		return getBottomViewModel();
	}

	/**
	 * Throws ClassCastException when the point is not also a Shape3dItem; otherwise it gets the
	 * same MeasureSegment host as a shape item.
	 */
	@Override
	public Point3dHost createPointHost(Point3dShape point) {
		return createPointHost((Shape3dItem) point);
	}

	/**
	 * This controller serves as the transform controller for every model and window.
	 */
	@Override
	public SketchController transformFor(Model3dShape shape) {
		return this;
	}

	@Override
	public SketchController transformForWindow(Window3dItem window) {
		return this;
	}

	@Override
	public void addSpace(Point3dShape start, Space space) {
		getView().getSketchView().onItemAddedToSpace(start, space);
	}

	@Override
	public void removeSpace(Point3dShape start) {
		getView().getSketchView().onItemAdded(start);
	}

	@Override
	public void notifyAdded() {
		getView().getSketchView().onDelete();
	}

	@Override
	public void notifyRemoved() {
		getView().getSketchView().onFlip();
	}

	@Override
	public SketchAssetLoader getMaterialManager() {
		return getRenderer();
	}

	/**
	 * Callbacks must be Model3dShape instances: adding one starts loadSketch for it and removing
	 * one cancels its load.
	 */
	@Override
	public void addCallback(AssetCallback callback) {
		loadSketch((Model3dShape) callback);
	}

	@Override
	public void removeCallback(AssetCallback callback) {
		cancelLoad((Model3dShape) callback);
	}

	@Override
	public List<Point3dShape> getPrimaryPoints() {
		return primaryPoints;
	}

	@Override
	public List<Point3dShape> getSecondaryPoints() {
		return secondaryPoints;
	}

	/**
	 * Hit-tests the room view model at screen coordinates x and y for a pair of points.
	 */
	@Override
	public Pair<Point3dShape, Point3dShape> findPair(float x, float y) {
		return getRoomViewModel().hitTest(x, y);
	}
}
