package com.elvozo.rajawalihelper.picking;

import android.util.Pair;

import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.picking2.FrustumPicker;
import com.elvozo.rajawalihelper.picking2.ScreenPicker;

import org.c.c.a_2;
import org.c.d_2;
import org.c.g.a.b_2;

/**
 * Holds the objects in the scene that can be picked and implements the picking logic.
 */
public class PickingContainer<T extends d_2> extends ObjectContainer<T> {
    /**
     * picker and pickPoint are reused across calls rather than created for each pick.
     */
    private final ScreenPicker picker = new FrustumPicker();
    private final b_2 pickPoint = new b_2();

	/**
     * Constructs a new PickingContainer container.
     * @param scene The scene where the objects will be rendered and interact with the user.
     */
    public PickingContainer(ArSceneRenderer scene) {
        super(scene);
    }

    /**
     * Checks for picking on all registered objects and returns the closest object that is picked along with the picked point on it.
     * @return A pair where the first element is the object found and the second element is the position of the pick on the object.
     */
    public Pair<d_2, b_2> pick(float x, float y) {
        // The ray is set once from screen coordinates x and y before any object is tested.
        picker.updateRay(getScene(), x, y);

        a_2 camera = getScene().R();

        // The smallest depth wins. On equal depth the object visited first is kept, and the order
        // in which the HashSet visits objects is unspecified.
        double minDistance = Double.MAX_VALUE;
        d_2 pickedObject = null;

        for (T object : getObjects()) {
            if (!GeometryUtils.hasHiddenAncestor(object)) { // skip objects under hidden ones
                picker.pick(object);
                if (picker.getTarget() != null) {
                    b_2 target = picker.getPickedPoint();
                    double depth = GeometryUtils.getDepthOf(camera, target);
                    if (depth < minDistance) {
                        pickedObject = picker.getTarget();
                        pickPoint.a(picker.getPickedPoint());
                        minDistance = depth;
                    }
                }
            }
        }

        // Returns null when nothing was hit. Otherwise the pair carries the same pickPoint
        // instance on every call.
        return pickedObject != null ? new Pair<d_2, b_2>(pickedObject, pickPoint) : null;
    }

    @Override
    public void removeRecursive(d_2 object) {
        super.removeRecursive(object);

        if (object != null && object.equals(picker.getTarget())) {
            picker.clearTarget();
        }
    }
}
