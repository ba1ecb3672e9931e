/*
 * Turns touch events into moves, rotations and scaling of the model node in the scene. Each
 * gesture fills one handler with the pointer and hands it to scene.run: a tap runs the hit-test
 * handler, a transform runs the snap handler, a long press runs the drag handler, and an up event
 * runs the rotate handler. The snap handler is useless until a tap has made the hit-test handler
 * its target, since its offset is built from that handler's screen and projected points. The tap
 * also fills the anchor, delta and start vectors that the wall fallback reads later, and onMove
 * disables transforms until reset. How the model is placed depends on the product type from
 * getProductType.
 */
package com.elvozo.rajawalihelper;

import android.util.Pair;

import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.pool.HandlePositionPool;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.sketch.model.ZoomState;
import com.elvozo.sketch.touch.TouchTarget;
import com.elvozo.utils.FrameSpecFactory;
import com.elvozo.utils.ObjectPool;
import com.elvozo.utils.geom.PointF2;

public abstract class PlacementTool implements TouchTarget {
	/**
	 * Both pools are static and shared by every instance; each obtained object must be released
	 * after use and not kept.
	 */
	private static final HandlePositionPool vectorPool = new HandlePositionPool();
	private static final FrameSpecFactory pointPool = new FrameSpecFactory();
	private boolean enabled = true;
	protected BaseNode model;
	/**
	 * Set by the tap handler on a hit and read by the WALL fallback in the snap handler.
	 */
	private final org.c.g.a.b_2 anchor = new org.c.g.a.b_2();
	private final org.c.g.a.b_2 delta = new org.c.g.a.b_2();
	private final org.c.g.a.b_2 startPoint = new org.c.g.a.b_2();
	/**
	 * These initializers call overridable factories before the constructor body assigns scene, so
	 * overrides must not use scene or subclass fields while creating a handler.
	 */
	private final ArrayStateHandler primaryHandler = createTapHandler();
	private final TargetedHandler snapHandler = createSnapHandler();
	private final PlacementHandler dragHandler = createDragHandler();
	private final PointerHandler rotateHandler = createRotateHandler();
	/**
	 * Scratch objects reused by computeView and clampView; the returned RenderTransform is the
	 * same instance each time and is overwritten by the next call.
	 */
	protected final org.c.g.a.b_2 tmpPosition = new org.c.g.a.b_2();
	protected final RenderTransform tmpTransform = new RenderTransform();
	protected final org.c.d_2 tmpObject = new org.c.d_2();
	protected final ArSceneRenderer scene;

	public PlacementTool(ArSceneRenderer scene) {
		super();
		this.scene = scene;
	}

	protected PointerHandler createRotateHandler() {
		return new DefaultDragHandler();
	}

	protected PlacementHandler createDragHandler() {
		return new TableTopSnapHandler(this);
	}

	protected TargetedHandler createSnapHandler() {
		return new ScaledDragHandler(this) {
			@Override
			protected void a() {
				// super.a() computes the offset first, and every case below reads it through
				// getOffset().
				super.a();
				switch (Space.ProdType.assertProductType(getProductType())) {
				case TABLE_TOP:
				case PILLOW: {
					Pair<org.c.d_2, org.c.g.a.b_2> hitPair = scene.pickCollision(pointer.x, pointer.y, false);
					if (hitPair != null) {
						PlacementTool.this.model.setWorldPosition(raise(hitPair.second));
						break;
					}
					// With no collision hit, the model goes onto the plane at the scene origin's
					// height.
					PlacementTool.this.placeAt(scene.getOrigin().b, getOffset().x, getOffset().y);
					break;
				}
				case FLOOR:
				case CEILING:
					PlacementTool.this.placeAt(PlacementTool.this.model.F(), getOffset().x, getOffset().y);
					break;
				case WALL: {
					// When pickables exist the case ends here whether or not a wall was hit, so
					// the triangle fallback below is not tried.
					if (scene.getPickHandler().hasPickables()) {
						Pair<org.c.d_2, org.c.g.a.b_2> wallHit = scene.getPickHandler().pickObject(getOffset().x, getOffset().y);
						if (wallHit != null) {
							org.c.d_2 wall = wallHit.first;
							org.c.g.a.b_2 hitPoint = wallHit.second;
							org.c.g.a.b_2 position = obtainVector();
							PlacementTool.this.applyPlacement(wall, hitPoint, null, position);
							PlacementTool.this.model.setWorldPosition(position);
							releaseVector(position);
							// Face the model along the wall's orientation.
							PlacementTool.this.model.setAxisRotation(org.c.g.a.b_2.a_2.Y, org.c.g.a_2.b(wallHit.first.K().i()));
						}
						break;
					}
					org.c.g.a.b_2 intersection = scene.intersectTriangle(getOffset().x, getOffset().y,
							PlacementTool.this.anchor, PlacementTool.this.delta, PlacementTool.this.startPoint);
					// A triangle hit outside the scene bounds leaves the model where it was.
					if (intersection != null && scene.isInsideBounds(intersection.a, intersection.b, intersection.c)) {
						org.c.g.a.b_2 position = obtainVector();
						PlacementTool.this.applyPlacement(null, intersection, null, position);
						PlacementTool.this.model.setWorldPosition(position);
						releaseVector(position);
					}
					break;
				}
				default:
					break;
				}
			}
		};
	}

	protected ArrayStateHandler createTapHandler() {
		return new HitTestHandler(this) {
			@Override
			protected void a() {
				super.a();
				ArSceneRenderer scene = getOwner().scene;
				// On a miss the anchor, delta and start vectors keep their values from the last
				// hit.
				if (getHit() != null) {
					// Remember the hit point plus two reference points above and in front of it.
					PlacementTool.this.anchor.a(getHit());
					PlacementTool.this.delta.a(PlacementTool.this.anchor).b(0.0, 0.1, 0.0);
					org.c.g.a.b_2 direction = new org.c.g.a.b_2();
					GeometryUtils.getForwardDirection(PlacementTool.this.model, direction);
					direction.a(0.1);
					PlacementTool.this.startPoint.a(PlacementTool.this.delta).b(direction);
					// Only table-top and pillow products are lifted and reported as placed when
					// the tap lands.
					switch (Space.ProdType.assertProductType(PlacementTool.this.getProductType())) {
					case TABLE_TOP:
					case PILLOW:
						scene.liftNode(PlacementTool.this.model);
						PlacementTool.this.onPlaced();
						break;
					default:
						break;
					}
				}
			}
		};
	}

	@Override
	public boolean onTap(PointF2 point) {
		if (model != null && primaryHandler != null) {
			primaryHandler.updatePointer(point);
			// The model's coordinates are what the hit-test handler projects into its local point.
			primaryHandler.setCoordinates(model.al().h());
			if (snapHandler != null) {
				// Linking the tap handler here is what later lets onTransform run the snap
				// handler.
				snapHandler.setTarget(primaryHandler);
			}
			scene.run(primaryHandler);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTransform(PointF2 oldCenter, PointF2 newCenter, PointF2 translation) {
		if (model != null && enabled) {
			// Runs only after a tap has set the target and while no onMove has cleared enabled.
			if (snapHandler != null && snapHandler.getTarget() != null) {
				snapHandler.updatePointer(newCenter);
				scene.run(snapHandler);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onLongPress(PointF2 point) {
		if (model != null && dragHandler != null) {
			dragHandler.updatePointer(point);
			scene.run(dragHandler);
		}
		// Returns false even when the drag handler was run.
		return false;
	}

	/**
	 * The first argument is the plane height passed to pickPlanePoint; x and y2 are screen
	 * coordinates.
	 */
	private void placeAt(double y, float x, float y2) {
		org.c.g.a.b_2 intersection = scene.pickPlanePoint(x, y2, y);
		if (null != intersection) {
			if ((scene.getPickHandler().getPlacer() != null)) {
				org.c.g.a.b_2 tmpPosition = obtainVector();
				// With a placer, the result is adjusted through applyPlacement with a height of 0.
				applyPlacement(null, intersection, 0d, tmpPosition);
				model.setWorldPosition(tmpPosition);
				releaseVector(tmpPosition);
			} else if (scene.R().D().f(intersection) < 700.0) {
				model.setWorldPosition(intersection);
			}
		}
	}

	public void applyPlacement(org.c.d_2 currentObject, org.c.g.a.b_2 intersection, Double height, org.c.g.a.b_2 result) {
		// With no placer, the result is just a copy of the intersection.
		result.a(intersection);
		if (this.scene.getPickHandler().getPlacer() != null) {
			org.c.g.c_2 ray = new org.c.g.c_2();
			model.fillRay(ray);
			ray.c(intersection);
			org.c.g.a.b_2 rayIntersection = new org.c.g.a.b_2();
			model.getBoundingBox().measureOffset(ray, this.scene.getPickHandler().getPlacer(), rayIntersection);
			// A non-null height replaces the b component measured against the placer; null keeps
			// it.
			if (null != height) {
				rayIntersection.b = height;
			}
			result.c(rayIntersection);
		}
	}

	@Override
	public boolean onGestureStart(ZoomState zoomState) {
		if (model != null) {
			model.updateLocalOffset();
			return true;
		}
		return false;
	}

	@Override
	public boolean onGestureUpdate(ZoomState zoomState) {
		if (model != null) {
			float factor = zoomState.getScaleFactor();
			// Scaling is skipped for an unselected model or a factor of exactly 1.
			if (model.isSelected() && factor != 1) {
				applyScale(zoomState);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onGestureEnd(ZoomState zoomState) {
		if (model != null) {
			return true;
		}
		return false;
	}

	@Override
	public void onMove(PointF2 vector) {
		// Stays false until reset(), which blocks onTransform.
		enabled = false;
		if (model != null) {
			model.updateWorldPosition();
		}
	}

	@Override
	public void onUp(PointF2 point) {
		if (model != null && rotateHandler != null) {
			rotateHandler.setPointer(point);
			scene.run(rotateHandler);
		}
	}

	@Override
	public void cancel() {
	}

	@Override
	public void reset() {
		enabled = true;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	public BaseNode getModel() {
		return model;
	}

	public boolean isAnimating() {
		return model != null && model.isAnimating();
	}

	protected abstract void onUpdate();

	protected abstract void onSelected(org.c.d_2 hit);

	protected abstract void onPlaced();

	protected abstract Space.ProdType getProductType();

	protected abstract class PointerHandler extends org.c.j.a_2 {
		/**
		 * Holds the given reference without mapping it, unlike PlacementHandler.pointer.
		 */
		private PointF2 pointer;

		public void setPointer(PointF2 pt) {
			pointer = pt;
		}

		public PointF2 getPointer() {
			return pointer;
		}
	}

	protected abstract static class PlacementHandler extends org.c.j.a_2 {
		private final PlacementTool owner;
		final PointF2 pointer = new PointF2();

		protected PlacementHandler(PlacementTool owner) {
			this.owner = owner;
		}

		public void updatePointer(PointF2 pt) {
			// The copy is mapped in place, so later reads see mapped coordinates.
			pointer.set(pt);
			owner.scene.mapScreenPoint(pointer);
		}

		protected org.c.g.a.b_2 raise(org.c.g.a.b_2 position) {
			return position.b(0d, 2d, 0d);
		}

		protected PlacementTool getOwner() {
			return owner;
		}

	}

	public static class HitTestHandler extends ArrayStateHandler {
		private org.c.g.a.b_2 hit;
		private final PointF2 screenPoint = new PointF2();

		public HitTestHandler(PlacementTool owner) {
			super(owner);
		}

		private final PointF2 localPoint = new PointF2();

		@Override
		protected void a() {
			ArSceneRenderer scene = getOwner().scene;
			Pair<org.c.d_2, org.c.g.a.b_2> hitPair = scene.pickPrimary(pointer.x, pointer.y, false);
			if (null != hitPair) {
				// The hit is copied so later changes to the pair's vector do not reach it.
				hit = new org.c.g.a.b_2(hitPair.second);
				getScreenPoint().set(pointer);
				int[] viewport = GeometryUtils.makeIntArray4(0, 0, scene.getViewportWidth(), scene.getViewportHeight());
				// Projects the coordinates set in onTap into the local point through a viewport of
				// (0, 0, width, height).
				GeometryUtils.projectToScreenWithMatrix(scene.R(), getCoordinates(), org.c.g.a.b_2.j, viewport, getLocalPoint());
			} else {
				hit = null;
			}
		}

		private PointF2 getLocalPoint() {
			return localPoint;
		}

		public PointF2 getScreenPoint() {
			return screenPoint;
		}

		public org.c.g.a.b_2 getHit() {
			return hit;
		}
	}

	public abstract static class ArrayStateHandler extends PlacementHandler {
		private double[] coordinates;

		protected ArrayStateHandler(PlacementTool owner) {
			super(owner);
		}

		public void setCoordinates(double[] coordinates) {
			this.coordinates = coordinates;
		}

		public double[] getCoordinates() {
			return coordinates;
		}

	}

	public static abstract class TargetedHandler<T extends ArrayStateHandler> extends PlacementHandler {
		private T target;

		protected TargetedHandler(PlacementTool tool) {
			super(tool);
		}

		public T getTarget() {
			return target;
		}

		public void setTarget(T target) {
			this.target = target;
		}
	}

	public static class ScaledDragHandler extends TargetedHandler<HitTestHandler> {
		private final PointF2 offset = new PointF2();

		public ScaledDragHandler(PlacementTool owner) {
			super(owner);
		}

		@Override
		protected void a() {
			// Offset = local point + pointer - screen point; e.g. local (100, 200), pointer (150,
			// 260), screen (120, 210) give (130, 250).
			getOffset().set(getTarget().getLocalPoint()).add(pointer).subtract(getTarget().getScreenPoint());
		}

		public PointF2 getOffset() {
			return offset;
		}
	}

	private class TableTopSnapHandler extends PlacementHandler {

		private TableTopSnapHandler(PlacementTool owner) {
			super(owner);
		}

		@Override
		protected void a() {
			// Only pillow and table-top products move; with a hit the model is placed, reparented
			// under the hit object and reported through onSelected.
			Space.ProdType type = Space.ProdType.assertProductType(getProductType());
			switch (type) {
			case PILLOW:
			case TABLE_TOP:
				Pair<org.c.d_2, org.c.g.a.b_2> hitPair = scene.pickCollision(pointer.x, pointer.y, false);
				if (null != hitPair) {
					model.setWorldPosition(raise(hitPair.second));
					scene.reparentNode(hitPair.first, model);
					onSelected(hitPair.first);
				}
			default:
				return;
			}
		}
	}

	public boolean canDrag(PointF2 currentTouch) {
		// With no children there is nothing to hit, so the pick is skipped; otherwise the
		// secondary pick must land on a child (canDrag) or an overlay (canRotate).
		if (getModel().getTotalChildCount() == 0) {
			return false;
		} else {
			Pair<org.c.d_2, org.c.g.a.b_2> hitPair = scene.pickSecondary(currentTouch.x, currentTouch.y, true);
			return null != hitPair && getModel().hasChild(hitPair.first);
		}
	}

	public boolean canRotate(PointF2 currentTouch) {
		if (getModel().getTotalChildCount() == 0) {
			return false;
		} else {
			Pair<org.c.d_2, org.c.g.a.b_2> hitPair = scene.pickSecondary(currentTouch.x, currentTouch.y, true);
			return null != hitPair && getModel().hasOverlay(hitPair.first);
		}
	}

	public void alignToPointer(PointF2 pointer) {
		// Writes the model's projected screen position into the given pointer.
		GeometryUtils.projectToScreenWithMatrix(scene.R(), model.al().h(), org.c.g.a.b_2.j, scene.getViewportBounds(), pointer);
	}

	protected ArSceneRenderer getScene() {
		return scene;
	}

	public void moveObject(org.c.d_2 object, org.c.g.a.b_2 hit, PointF2 fromScreen) {
		scene.mapNodePointToScreen(object, hit, fromScreen);
	}

	protected static PointF2 obtainPoint() {
		return pointPool.obtain();
	}

	protected static void releasePoint(PointF2 point) {
		pointPool.release(point);
	}

	protected static org.c.g.a.b_2 obtainVector() {
		return vectorPool.obtain();
	}

	protected static ObjectPool<org.c.g.a.b_2> getVectorPool() {
		return vectorPool;
	}

	protected static void releaseVector(org.c.g.a.b_2 v) {
		vectorPool.release(v);
	}

	protected class DefaultDragHandler extends PointerHandler {
		protected DefaultDragHandler() {
		}

		@Override
		protected void a() {
			float deltaX = getPointer().x;
			// Pointer x is scaled and negated, e.g. x = 50 gives a -10 step along Y.
			model.translateAxis(org.c.g.a.b_2.a_2.Y, -deltaX / 5f);
			// Placement is reapplied when a placer exists, unless a table-top or pillow model
			// already has a parent.
			if ((scene.getPickHandler().getPlacer() != null)
					&& ((getProductType() != Space.ProdType.TABLE_TOP && getProductType() != Space.ProdType.PILLOW)
							|| !scene.hasParentNode(model))) {
				org.c.g.a.b_2 tmpPosition = vectorPool.obtain();
				model.getWorldPosition(tmpPosition);
				org.c.g.a.b_2 lastPosition = obtainVector();
				applyPlacement(null, tmpPosition, null, lastPosition);
				model.setWorldPosition(lastPosition);
				releaseVector(lastPosition);
				vectorPool.release(tmpPosition);
			}
		}
	}

	public RenderTransform getDefaultView() {
		return computeView(scene.getCenterHit(), scene.getOrigin().b, getDefaultDistance());
	}

	public RenderTransform getTopView() {
		org.c.g.a.b_2 offset = scene.getCenterPointOffset();
		double originY = scene.getOrigin().b;
		double y = scene.getCameraOffsetY() + originY;
		return computeView(offset, y, getDefaultDistance());
	}

	protected double getDefaultDistance() {
		return scene.getFocalScale();
	}

	private RenderTransform computeView(org.c.g.a.b_2 offset, double y, double distance) {
		org.c.g.a.b_2 centerHit = offset;
		// Without an offset, a point is placed at the given distance from scene.R() and its height
		// is forced to y.
		if (null == offset) {
			GeometryUtils.placeAtDistance(scene.R(), tmpObject, distance);
			centerHit = tmpObject.D();
			centerHit.b = y;
		}

		tmpPosition.a(scene.R().D());
		// Giving tmpPosition the center's height makes the distance below a purely horizontal one.
		tmpPosition.b = centerHit.b;
		double cameraDistance = centerHit.f(tmpPosition);
		// The default height serves as the lower bound and the focal distance as the upper.
		return clampView(centerHit, cameraDistance, scene.getDefaultHeight(), distance);
	}

	protected RenderTransform clampView(org.c.g.a.b_2 position, double distance, double filter, double minimum) {
		// Keep the horizontal distance to the camera within [filter, minimum], preserving the height.
		if (distance > minimum || distance < filter) {
			// The crossed bound is used, e.g. distance 10 with upper bound 4 gives 4, distance 1
			// with lower bound 2 gives 2.
			double clampDistance = distance > minimum ? minimum : filter;
			double originalHeight = position.b;
			// position is changed in place, so the caller's vector is overwritten.
			position.c(tmpPosition).a();
			position.a(clampDistance);
			position.b = originalHeight;
			position.a += tmpPosition.a;
			position.c += tmpPosition.c;
		}
		tmpTransform.setPositionVector(position);
		tmpObject.c(position);
		scene.applyNodePosition(tmpObject);
		// The rotation is read back after the scene has applied its node position to tmpObject.
		tmpTransform.setRotation(tmpObject.K());
		return tmpTransform;
	}

	protected void applyScale(ZoomState zoomState) {
		// Uses the local offset refreshed in onGestureStart, so scaling is relative to the start
		// of the gesture.
		double localOffset = GeometryUtils.getMaxComponent(model.getLocalOffset());
		double scalePlusOffset = localOffset * zoomState.getScaleFactor();
		// Clamped to [0.3, 3.0]; e.g. 1.2 × 3 = 3.6 becomes 3.0, and 0.5 × 0.4 = 0.2 becomes 0.3.
		if (scalePlusOffset < 0.3) {
			scalePlusOffset = 0.3;
		}
		if (scalePlusOffset > 3.0) {
			scalePlusOffset = 3.0;
		}
		model.setScale(scalePlusOffset);
	}
}
