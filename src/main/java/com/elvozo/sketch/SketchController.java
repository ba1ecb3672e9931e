/*
 * Base sketch controller that hands model asset loading and cancelling to an AssetBinaryLoader,
 * and room template and floor image loading to a RoomTemplateLoader. Each view model is created
 * through an abstract factory on first access and then kept. Subclasses supply the views, the
 * shape models and the transform conversions. setSketchView must be called before placeSpace,
 * loadRoomFloor or a loadTemplate room callback, since all of these read the SketchManager it
 * stores.
 */
package com.elvozo.sketch;

import com.elvozo.domain.Space;
import com.elvozo.domain.sketch3d.Room;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.sketch.item.Point3dHost;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.item.ShapeModel;
import com.elvozo.sketch.item.Tile3dItem;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.tools.EditorCallback;
import com.elvozo.sketch.tools.ExtendedSketchView;
import com.elvozo.sketch.tools.PointPairSketchView;
import com.elvozo.sketch.views.SketchViewModel;
import com.elvozo.sketch.tools.SpacePlacementTool;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

import java.io.File;

public abstract class SketchController {

  private SketchManager sketchView;
  private EditorCallback roomView;
  private SketchViewModel sketchViewCache;
  private PointPairSketchView topView;
  private PointPairSketchView bottomView;
  private ExtendedSketchView sideView;
  private AssetBinaryLoader assetLoader = new AssetBinaryLoader();
  private RoomTemplateLoader roomLoader = new RoomTemplateLoader();

  /**
   * Starts loading the model's assets
   */
  public void loadSketch(Model3dShape model) {
    assetLoader.loadModels(model);
  }

  /**
   * onRoomLoaded stores the room on the current sketch and commits the room view model's edit, and
   * onImagesLoaded passes the files to saveFiles. onEmpty takes no action.
   */
  public void loadTemplate(Sketch sketch){
    roomLoader.loadTemplate(sketch, new RoomLoadListener(){
      @Override
      public void onEmpty() {


      }

      @Override
      public void onRoomLoaded(Room room) {
        // room is null when no template matched the sketch's TemplateId, and it is stored as is.
        SketchController.this.getView().getCurrentSketch().setRoom(room);
        SketchController.this.getRoomViewModel().commitEdit();
      }

      @Override
      public void onImagesLoaded(File albedo, File bakedLight, File reflectiveLight) {
        SketchController.this.getRoomViewModel().saveFiles(albedo, bakedLight, reflectiveLight);
      }
    });
  }

  /**
   * Cancels loading of the model's assets
   */
  public void cancelLoad(Model3dShape model) {
    // Acts only while the model's loads are still tracked. Once loadModel has run, nothing is
    // cancelled and onDone2 is not called.
    assetLoader.cancelLoading(model);
  }

  /**
   * Created on the first call through createSketchView and reused afterwards; the other view
   * getters follow the same pattern.
   */
  public SketchViewModel getSketchViewModel() {
    if (sketchViewCache == null) {
      sketchViewCache = createSketchView();
    }
    return sketchViewCache;
  }

  public PointPairSketchView getTopViewModel() {
    if (topView == null) {
      topView = createTopView();
    }
    return topView;
  }

  public PointPairSketchView getBottomViewModel() {
    if (bottomView == null) {
      bottomView = createBottomView();
    }
    return bottomView;
  }

  public ExtendedSketchView getSideViewModel() {
    if (sideView == null) {
      sideView = createSideView();
    }
    return sideView;
  }

  /**
   * The placement tool is given its space and position before it becomes the sketch view's current
   * layer.
   */
  public void placeSpace(Space space, Vector3 position) {
    SpacePlacementTool spacePlacementTool = sketchView.getToolRegistry().getSpacePlacementTool();
    // set the space information
    spacePlacementTool.setSpace(space, position);

    // add the tool to the sketch view
    sketchView.setCurrentLayer(spacePlacementTool);
  }

  /**
   * Only Model3dShape items are placed, using their space and getRect as the position; any other
   * item is ignored.
   */
  public void placeSpaceFromShape(Shape3dItem item){
    if(item instanceof Model3dShape){
      placeSpace(((Model3dShape)item).getSpace(), item.getRect());
    }
  }
  public abstract ShapeModel createModel(Shape3dItem shape3dItem);

  public abstract ShapeModel createModel(Tile3dItem tile3dItem);

  public SketchManager getView() {
    return sketchView;
  }

  public void setSketchView(SketchManager sketchView) {
    this.sketchView = sketchView;
  }

  public abstract SketchViewModel createSketchView();

  public abstract PointPairSketchView createTopView();

  public abstract PointPairSketchView createBottomView();

  public abstract ExtendedSketchView createSideView();

  public abstract ShapeModel createSelectionModel(Shape3dItem item);

  public abstract ShapeModel createOutlineModel(Shape3dItem item);

  public abstract Point3dHost createPointHost(Shape3dItem item);

  public abstract Transform toTransform(double[] data);

  public abstract void resetTransform(Transform transform);

  public abstract void applyTransform(Transform transform);

  public abstract double[] toDoubleArray(Transform transform);

  public abstract EditorCallback createRoomViewModel();

  public EditorCallback getRoomViewModel() {
    if (roomView == null) {
      roomView = createRoomViewModel();
    }
    return roomView;
  }

  public abstract SketchShape getSketchItem();

  /**
   * Reloads only the floor images of the room already on the current sketch. Nothing happens when
   * the sketch, its 3D attributes or its room is missing.
   */
  public void loadRoomFloor(){
    if(sketchView.getCurrentSketch() != null && sketchView.getCurrentSketch().getAttributes3d() != null && sketchView.getCurrentSketch().getRoom() != null){
      roomLoader.loadRoomImages(sketchView.getCurrentSketch().getRoom(), sketchView.getCurrentSketch().getAttributes3d().RoomFloorComboId, new RoomLoadListener() {
        @Override
        public void onEmpty() {
        }

        @Override
        public void onRoomLoaded(Room room) {
        }

        @Override
        public void onImagesLoaded(File albedo, File bakedLight, File reflectiveLight) {
          SketchController.this.getRoomViewModel().saveFiles(albedo, bakedLight, reflectiveLight);
        }
      });
    }
  }

  /**
   * Asks the room view model whether it is available, creating the model on first use.
   */
  public boolean isRoomReady(){
    return getRoomViewModel().isAvailable();
  }

}
