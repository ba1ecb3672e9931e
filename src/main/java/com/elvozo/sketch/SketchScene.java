package com.elvozo.sketch;

import com.elvozo.app.materials.AssetCallback;
import com.elvozo.domain.Space;
import com.elvozo.domain.sketch3d.Room;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.sketch.item.Point3dHost;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.Window3dItem;
import com.elvozo.sketch.tools.ExtendedSketchView;
import com.elvozo.sketch.tools.PointPairSketchView;
import com.elvozo.sketch.tools.SketchView2;
import com.elvozo.utils.geom.Transform;

import java.util.List;

import kotlin.Pair;

/**
 * The 3D scene the placement tools and 3D items work in: the room, the manipulator views, the
 * transforms new items start from, and the material loader. The 3D renderer side supplies it
 * through SketchManager.setScene.
 */
public interface SketchScene {

    Room getRoom();

    boolean isFloorMode();

    void placeOnFloor(Transform offset);

    void placeOnCeiling(Transform offset);

    SketchView2 getProductView();

    ExtendedSketchView getMover();

    ExtendedSketchView getWallLayer();

    PointPairSketchView getWallView();

    Point3dHost createPointHost(Point3dShape point);

    /** The controller that converts the new item's transforms. */
    SketchController transformFor(Model3dShape shape);

    SketchController transformForWindow(Window3dItem window);

    void addSpace(Point3dShape start, Space space);

    void removeSpace(Point3dShape start);

    void notifyAdded();

    void notifyRemoved();

    SketchAssetLoader getMaterialManager();

    void addCallback(AssetCallback callback);

    void removeCallback(AssetCallback callback);

    /** Points other points snap to as a chain's first point. */
    List<Point3dShape> getPrimaryPoints();

    /** Points other points snap to as a chain's later points. */
    List<Point3dShape> getSecondaryPoints();

    /** The two points whose connector lies under the given view point, or null. */
    Pair<Point3dShape, Point3dShape> findPair(float x, float y);
}
