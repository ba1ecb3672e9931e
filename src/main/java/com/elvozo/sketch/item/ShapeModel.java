package com.elvozo.sketch.item;

import com.elvozo.domain.Space;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.utils.geom.BezierPair;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

import java.io.File;
import java.util.Map;

/**
 * A 3D model behind a Shape3dItem. The item forwards taps, gestures, drags and transforms to it.
 */
public interface ShapeModel extends Selectable {

	public void onReset();

	public void onClear();

	BezierPair getFrame();

	Shape3dItem getShape();

	/**
	 * Copies the model's current transform into the given one; false when it has none.
	 */
	boolean getShape(Transform transform);

	public void setSpace(Space space);

	ShapeModel getParentModel();

	double getMeasure();

	/**
	 * Width and height are the source size that Shape3dItem scales to the page size.
	 */
	int getWidth();

	int getHeight();

	void load(File file, Map<String, String> metaData, SketchStateListener stateListener);

	void refreshTransform();

	public void setVisible(boolean visible);
	
	public void setLocked(boolean locked);

	public void setSelected(boolean selected);

	/**
	 * May return null. Shape3dItem then skips bounds, center and size.
	 */
	Rect2 getBounds(boolean includeChildren);

	public boolean canDrag(PointF2 point);

	public boolean canRotate(PointF2 point);

	/** Return true if the point is inside the shape */
	boolean containsPoint(PointF2 point);

	Vector3 getOutline();
}
