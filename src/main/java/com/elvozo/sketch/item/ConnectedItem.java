/*
 * Ties a wall item to two Point3dShape tiles and passes their positions to its model. Attaching or
 * refreshing asks each tile to fill one shared scratch Transform, copies the translation into a
 * span vector, and hands both spans to the model, which must be a ConnectorHost. A drop reattaches
 * the item to whatever tile pair the scene finds at the drop anchor.
 */
package com.elvozo.sketch.item;

import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

public abstract class ConnectedItem extends WallItem implements ConnectionOwner {

	private Point3dShape firstTile;
	private Point3dShape secondTile;
	private final PointF2 anchor = new PointF2();
	/**
	 * Both tiles write into this one Transform, so each translation is copied out before the next
	 * onDrop overwrites it.
	 */
	private final Transform scratchBounds = new Transform();
	private final Vector3 firstSpan = new Vector3();
	private final Vector3 secondSpan = new Vector3();

	/**
	 * Both tiles must be non-null.
	 */
	public void attachTiles(Point3dShape first, Point3dShape second) {
		firstTile = first;
		secondTile = second;
		firstTile.onDrop(scratchBounds);
		firstSpan.set(scratchBounds.getTranslation());

		secondTile.onDrop(scratchBounds);
		secondSpan.set(scratchBounds.getTranslation());
		((ConnectorHost) getModel()).attachSpans(firstSpan, secondSpan);
	}

	public boolean connectsPair(Point3dShape a, Point3dShape b) {
		// The order of the two tiles does not matter: (a, b) and (b, a) both match.
		return (firstTile == a && secondTile == b) || (secondTile == a && firstTile == b);
	}

	@Override
	public boolean connectsTo(Point3dShape point) {
		return firstTile == point || secondTile == point;
	}

	@Override
	public void refreshConnection() {
		firstTile.onDrop(scratchBounds);
		firstSpan.set(scratchBounds.getTranslation());

		secondTile.onDrop(scratchBounds);
		secondSpan.set(scratchBounds.getTranslation());
		((ConnectorHost) getModel()).refreshSpans(firstSpan, secondSpan);
	}

	@Override
	protected boolean handleDrop(PointF2 point, Transform delta) {
		// The result of the base handling is returned whether or not a new pair is found.
		boolean retVal = super.handleDrop(point, delta);
		// The drop point is mapped to an anchor and looked up in the scene. If no pair
		// is found, the previous tiles stay attached.
		getDocument().getHost().getCanvas().midpoint(point, anchor);
		kotlin.Pair<Point3dShape, Point3dShape> pair = getDocument().getHost().getScene().findPair(anchor.x, anchor.y);
		if (pair != null) {
			attachTiles(pair.getFirst(), pair.getSecond());
		}
		return retVal;
	}

}
