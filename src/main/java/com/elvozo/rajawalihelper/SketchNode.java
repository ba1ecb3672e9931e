/*
 * Wraps one sketch item as a placeable node in the AR scene: it registers itself with the renderer
 * on construction and removes itself in refreshTransform. The scene object is created in
 * setLocked, and placement updates arriving earlier are kept in transformLock and replayed then.
 * OBJ loading and scene adding and removing run as tasks on the scene, and selecting a shadowed
 * product lifts it with a timed animation. The ShapeModel hit tests all answer false here.
 */
package com.elvozo.rajawalihelper;

import android.util.Pair;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.elvozo.app.AnalyticsTracker;
import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.animation.AnimationFactory;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.obj.ObjLoader;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.rajawalihelper.overlay.ProductPlacement;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.sketch.item.Model3dShape;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.item.ShapeModel;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.ElapsedTimer;
import com.elvozo.utils.geom.BezierPair;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class SketchNode extends PlacementTool implements ShapeModel {
	private ShapeModel parentItem;
	private final Shape3dItem sketchItem;
	/**
	 * Holds a placement received while model is still null, and also serves as the lock that
	 * orders model creation against placement updates.
	 */
	private final Transform transformLock = new Transform();
	private org.c.a.b_2 cameraAnimation;
	/**
	 * The lift distance divided by this gives the animation length in seconds; liftHeight is the
	 * raised position.
	 */
	private final double animationSpeed = 25;
	private final int liftHeight = 5;

	public SketchNode(Shape3dItem item, ArSceneRenderer arSceneRenderer) {
		super(arSceneRenderer);
		this.sketchItem = item;
		arSceneRenderer.addSketchNode(this);
	}

	protected BaseNode createSceneObject() {
		return new ProductPlacement(sketchItem);
	}

	/**
	 * Builds the model under the lock, then passes the stored transform to onGestureUpdate; since
	 * model is now set, that call applies it with applyPlacement instead of storing it again.
	 */
	@Override
	public void setLocked(boolean showBorder) {
		synchronized (transformLock) {
			model = createSceneObject();
		}
		onGestureUpdate(transformLock);
		model.setSelected(showBorder);		
		scene.addObject(model, model.getPrimaryNode());
	}

	@Override
	public void onReset() {
		scene.run(new org.c.j.a_2() {
			@Override
			protected void a() {
				getModel().onRemovedFromScene(scene);
			}
		});
	}

	@Override
	public void onClear() {
		scene.run(new org.c.j.a_2() {
			@Override
			protected void a() {
				getModel().onAddedToScene(scene);
			}
		});
	}

	@Override
	public void load(final File file, final Map<String, String> properties, final SketchStateListener listener) {
		if (file == null) {
			return;
		}
		scene.run(new org.c.j.a_2() {
			@Override
			protected void a() {
				ElapsedTimer elapsedTimer = new ElapsedTimer();
				org.c.d_2 loadObj = ObjLoader.load(scene, file, new ObjLoader.MissingMaterialListener() {
					@Override
					public void onMissingMaterials(Set<String> missing) {
						scene.getMaterialTracker().onMissingMaterials(missing);
					}

					@Override
					public org.c.f.b_2 getMaterial(String name) {
						return scene.getMaterialTracker().getMaterial(properties.get(name));
					}
				});
				AnalyticsTracker.logModelParseTime(elapsedTimer.elapsedMillis());
				checkCentered(loadObj);
				getModel().onChildAdded((BaseNode) loadObj, sketchItem.getProdType());
				getModel().onAddedToScene(scene);
				getModel().setHighlighted(sketchItem.isSelected());
				scene.addPendingObject(getModel().getPrimaryNode());
				if (listener != null) {
					listener.onStateChanged(true);
				}
			}
		});
	}

	@Override
	public double getMeasure() {
		// Largest absolute gap on any axis between p() and the H(), I() and J() values, passed
		// through org.c.g.a_2.b.
		double xm = Math.abs(model.p().a - model.H());
		double ym = Math.abs(model.p().b - model.I());
		double zm = Math.abs(model.p().c - model.J());
		return org.c.g.a_2.b(Math.max(Math.max(xm, ym), zm));
	}

	@Override
	public Vector3 getOutline() {
		return GeometryUtils.toVector3(model.N());
	}

	@Override
	public boolean containsPoint(PointF2 screenPoint) {
		// True only when the first element of the picked pair is this model's primary node itself,
		// compared by identity.
		Pair pair = scene.pickPrimary(screenPoint.x, screenPoint.y, true);
		if (pair != null && pair.first == getModel().getPrimaryNode()) {
			return true;
		}
		return false;
	}

	@Override
	public void setSelected(boolean bHighlighted) {
		getModel().setHighlighted(bHighlighted);
		setClosed(bHighlighted);
	}

	/**
	 * Runs only for a shadowed ProductPlacement. Any running animation is removed first; the
	 * target keeps fromVector's a and c and puts liftHeight (closed) or 0 (open) in b. Duration is
	 * distance / animationSpeed * 1000 ms, so a 5 unit lift at speed 25 lasts 200 ms. Zero
	 * distance starts nothing, but both obtained values are still released.
	 */
	private void setClosed(boolean bClosed) {
		BaseNode casting = getModel();
		if (casting instanceof ProductPlacement) {
			ProductPlacement placement = (ProductPlacement) casting;
			if (placement.isShadowed()) {
				if (cameraAnimation != null) {
					scene.removeAnimation(cameraAnimation);
				}
				double bottomY = bClosed ? liftHeight : 0;
				org.c.g.a.b_2 fromVector = obtainVector().a(placement.getContainer().D());
				org.c.g.a.b_2 toVector = obtainVector().a(fromVector.a, bottomY, fromVector.c);
				double distance = Math.abs(toVector.b - fromVector.b);
				if (distance > 0) {
					long animationDuration = (long) (distance / animationSpeed * 1000);
					cameraAnimation = AnimationFactory.createRanged(placement.getContainer(), fromVector, toVector, animationDuration, 0);
					cameraAnimation.a(new AccelerateDecelerateInterpolator());
					scene.addAnimation(cameraAnimation);
				}
				releaseVector(fromVector);
				releaseVector(toVector);
			}
		}
	}

	@Override
	public Rect2 getBounds(boolean transform) {
		if (getModel() == null || getModel().getPrimaryNode() == null) {
			return null;
		}
		// With transform false the projected rectangle is returned as is. Rotation 0 swaps width
		// and height and maps the upper-right corner: for viewport width 1080, corner (300, 500)
		// and size 200 by 100, the result is Rect2(500, 780, 100, 200). Rotations 8 and 9 have
		// their own corner mappings, and any other nonzero value returns the rectangle unchanged.
		Rect2 rect = getModel().getPrimaryNode().projectToScreen(scene);
		if (transform) {
			// turn the screen rectangle into the current screen orientation
			int rotation = scene.getScreenRotation();
			if (rotation != 0) {
				switch (rotation) {
					case 8: {
						float leftCorner = scene.getViewportHeight() - rect.getLowerLeft().y;
						float topCorner = rect.getLowerLeft().x;
						return new Rect2(leftCorner, topCorner, rect.size.height, rect.size.width);
					}
					case 9: {
						float leftCorner = scene.getViewportWidth() - rect.getLowerRight().x;
						float topCorner = scene.getViewportHeight() - rect.getLowerRight().y;
						return new Rect2(leftCorner, topCorner, rect.size.width, rect.size.height);
					}
					default:
						return rect;
				}
			}
			float leftCorner = rect.getUpperRight().y;
			float topCorner = scene.getViewportWidth() - rect.getUpperRight().x;
			Rect2 rect2 = new Rect2(leftCorner, topCorner, rect.size.height, rect.size.width);
			return rect2;
		} else {
			return rect;
		}
	}

	@Override
	public int getWidth() {
		return scene.getViewportHeight();
	}

	@Override
	public int getHeight() {
		return scene.getViewportWidth();
	}

	@Override
	public BezierPair getFrame() {
		// Corners of the primary node's bounding box, taken through C(), are handed to BezierPair
		// in the order 6, 7, 5, 4, 2, 3, 1, 0.
		org.c.g.a.b_2[] modelPivotPoints = model.getPrimaryNode().getBoundingBox().getTransformedCorners(model.getPrimaryNode().C());
		BezierPair pair = new BezierPair(GeometryUtils.toVector3(modelPivotPoints[6]), GeometryUtils.toVector3(modelPivotPoints[7]),
				GeometryUtils.toVector3(modelPivotPoints[5]), GeometryUtils.toVector3(modelPivotPoints[4]),
				GeometryUtils.toVector3(modelPivotPoints[2]), GeometryUtils.toVector3(modelPivotPoints[3]),
				GeometryUtils.toVector3(modelPivotPoints[1]), GeometryUtils.toVector3(modelPivotPoints[0]));
		return pair;
	}


	@Override
	public boolean getShape(Transform state) {
		return model.intersects(state);
	}

	@Override
	public boolean onGestureStart(Transform state) {
		return getShape(state);
	}

	@Override
	public Transform getHandle() {
		return model.getBounds();
	}

	/**
	 * Before setLocked creates the model the state is copied into transformLock for later;
	 * afterwards it is applied directly.
	 */
	@Override
	public void onGestureUpdate(Transform state) {
		synchronized (transformLock) {
			if (model == null) {
				transformLock.copyFrom(state);
			} else {
				model.applyPlacement(state);
			}
		}
	}

	public void setStyle(RenderTransform style) {
		model.applyPose(style);
	}

	/**
	 * Each collision group's children are visited from the last index down to 0, each passed to
	 * liftNode and given model.F() through h(); the node then unregisters itself from the scene.
	 */
	@Override
	public void refreshTransform() {
		ArrayList<org.c.d_2> collisionGroup = scene.getCollisionGroup(model);
		if (CollectionUtils.isNotEmpty(collisionGroup)) {
			for (org.c.d_2 f : collisionGroup) {
				for (int i = f.ad() - 1; i >= 0; i--) {
					org.c.d_2 child = f.c(i);
					scene.liftNode(child);
					child.h(model.F());
				}
			}
		}
		scene.removeSketchNode(this);
	}

	@Override
	public void setVisible(boolean visible) {
		model.d(visible);
	}

	@Override
	public Shape3dItem getShape() {
		return sketchItem;
	}

	@Override
	public ShapeModel getParentModel() {
		return parentItem;
	}

	@Override
	public Space.ProdType getProductType() {
		return sketchItem.getProdType();
	}

	@Override
	public void onUpdate() {
	}

	/**
	 * Only logs: a center beyond 0.0001 on any axis is reported, and the loaded object is left
	 * where it is.
	 */
	private void checkCentered(org.c.d_2 loadObj) {
		org.c.g.a.b_2 center = new org.c.g.a.b_2();
		center.a = -GeometryUtils.getCenterAlongAxis(loadObj, org.c.g.a.b_2.a_2.X);
		center.b = -GeometryUtils.getCenterAlongAxis(loadObj, org.c.g.a.b_2.a_2.Y);
		center.c = -GeometryUtils.getCenterAlongAxis(loadObj, org.c.g.a.b_2.a_2.Z);
		if (Math.abs(center.a) > 0.0001 || Math.abs(center.b) > 0.0001 || Math.abs(center.c) > 0.0001) {
			AppLog.logger.d(SketchNode.class.getName(),
					"Model is not centered. Xcenter: " + -center.a + " Ycenter: " + -center.b + " Zcenter: " + -center.c);
		}
	}

	/**
	 * While selected, the parent is the scene's sketch node for the picked object; it is cleared
	 * once placed.
	 */
	@Override
	protected void onSelected(org.c.d_2 pickedObject) {
		setParent(scene.findSketchNodeFor(pickedObject));
	}

	@Override
	protected void onPlaced() {
		setParent(null);
	}

	@Override
	public void setSpace(Space space) {
	}

	public void setParent(ShapeModel parent) {
		this.parentItem = parent;
	}

	public org.c.g.a.b_2 getPosition() {
		return model != null ? model.D() : null;
	}

	/**
	 * True only for items that are Model3dShape instances.
	 */
	public boolean isFloorItem() {
		return sketchItem instanceof Model3dShape;
	}

	/**
	 * All six screen hit tests from here down answer false for this node.
	 */
	@Override
	public boolean hitTestSegment(PointF2 screen, PointF2 center) {
		return false;
	}

	@Override
	public boolean hitTestRect(PointF2 center, PointF2 topLeft) {
		return false;
	}

	@Override
	public boolean isNearPoint(PointF2 point) {
		return false;
	}

	@Override
	public boolean isInside(PointF2 point) {
		return false;
	}

	@Override
	public boolean isOnEdge(PointF2 center) {
		return false;
	}

	@Override
	public boolean isOnCorner(PointF2 center) {
		return false;
	}

}
