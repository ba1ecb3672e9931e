package com.elvozo.rajawalihelper;

import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.sketch.SketchAssetLoader;
import com.elvozo.sketch.SketchController;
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

/**
 * Builds the scene node for each sketch item kind. All nodes share one renderer.
 */
public class RajawalaSketchFactory extends SketchController {
	private final ArSceneRenderer renderer;

	public RajawalaSketchFactory(ArSceneRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public ShapeModel createModel(Shape3dItem item) {
		// The SketchNode constructor itself registers the node with setPickHandler.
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
	 * Min and max go to the placement tool's lower and upper values.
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
	 * Each handle creator registers the new tool with setPickHandler before returning it.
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
}
