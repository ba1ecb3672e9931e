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
import com.elvozo.sketch.tools.SketchView2;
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
	public ShapeModel createSketchNode(Shape3dItem item) {
		// The SketchNode constructor itself registers the node with setPickHandler.
		return new SketchNode(item, renderer);
	}

	@Override
	public ShapeModel createBlockNode(Shape3dItem item) {
		return new LengthTool(item, renderer);
	}

	@Override
	public ShapeModel createWallNode(Shape3dItem item) {
		return new WallSketchNode(item, renderer);
	}

	@Override
	public Point3dHost createOpeningNode(Shape3dItem item) {
		return new MeasureSegment(item, renderer);
	}

	@Override
	public ShapeModel createFloorNode(Tile3dItem item) {
		return new FloorSketchNode(item, renderer);
	}

	/**
	 * Min and max go to the placement tool's lower and upper values.
	 */
	@Override
	public void onMinChanged(Transform state) {
		renderer.getPlacementTool().getLower().setValue(state);
	};

	@Override
	public void onMaxChanged(Transform state) {
		renderer.getPlacementTool().getUpper().setValue(state);
	};

	/**
	 * Each handle creator registers the new tool with setPickHandler before returning it.
	 */
	@Override
	public SketchView2 createRotateHandle() {
		SpacePlacer spacePlacer = new SpacePlacer(renderer);
		renderer.setPickHandler(spacePlacer);
		return spacePlacer;
	}

	@Override
	public PointPairSketchView createMoveHandle() {
		PerimeterTool perimeterTool = new PerimeterTool(renderer);
		renderer.setPickHandler(perimeterTool);
		return perimeterTool;
	}

	@Override
	public PointPairSketchView createScaleHandle() {
		WindowSketchNode windowSketchNode = new WindowSketchNode(renderer);
		renderer.setPickHandler(windowSketchNode);
		return windowSketchNode;
	}

	@Override
	public ExtendedSketchView createLiftHandle() {
		PlacementMarkerTool placementMarkerTool = new PlacementMarkerTool(renderer);
		renderer.setPickHandler(placementMarkerTool);
		return placementMarkerTool;
	}

	@Override
	public SketchAssetLoader getRenderer() {
		return renderer.getMaterialTracker();
	}

	@Override
	public EditorCallback createRoomViewModel() {
		return new SceneRenderer(renderer, getView());
	}

	@Override
	public Transform toBounds(double[] matrix) {
		return GeometryUtils.extractWorldParams(matrix);
	}

	@Override
	public double[] toDoubles(Transform bounds) {
		return GeometryUtils.buildMatrixFromParams(bounds);
	}
}
