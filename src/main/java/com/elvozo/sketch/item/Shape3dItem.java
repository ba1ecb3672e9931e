/*
 * Base for items drawn by a 3D ShapeModel. One hidden ShapeHandle forwards touch gestures to the
 * model and tells the document's host about each step. At the start of a gesture the model's
 * transform is copied into a start Transform, so that at the end the host gets the before and
 * after transforms through resizeShape. When a model is set, bounds, hit tests and JSON output
 * come from it. Without a model, bounds and hits report nothing and the loaded attributes are
 * written back unchanged.
 */
package com.elvozo.sketch.item;

import com.elvozo.sketch.SketchScene;

import com.elvozo.domain.Space;
import com.elvozo.sketch.SketchController;
import com.elvozo.sketch.SketchManager.ViewerMode;
import com.elvozo.sketch.model.ZoomState;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.threed.Shape3dAttributes;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Shape3dItem extends SketchShape {
	/**
	 * Handles are built during construction, so a subclass's initHandlers override runs before
	 * that subclass's own field initialisers. Its handlers may only read such fields when they are
	 * called later.
	 */
	public Shape3dItem() {
		initHandlers();
	}

	protected void initHandlers() {
		// Gesture start and tap record the model's current transform into startTransform. Gesture
		// end, long press and reset then hand that recorded transform and the current one to the
		// host.
		ShapeHandle shapeHandle = new ShapeHandle(this) {
			@Override
			public boolean onLongPress(PointF2 pos) {
				if (!isEditable2()) {
					return false;
				}
				// Long press passes the transform recorded by the last gesture start or tap, so
				// the host sees the change made since then.
				return handleDrop(pos, startTransform);
			}

			private final Transform startTransform = new Transform();

			@Override
			public boolean onGestureStart(ZoomState t) {
				// The snapshot is taken before the model starts changing, so that onGestureEnd can
				// report the start and end transforms together.
				model.getShape(tmpVector);
				startTransform.copyFrom(tmpVector);
				getDocument().getHost().onGestureStart();
				return getModel().onGestureStart(t);
			}

			@Override
			public boolean onGestureUpdate(ZoomState t) {
				boolean res = getModel().onGestureUpdate(t);
				getDocument().getHost().onRotate(t.getOffset());
				return res;
			}

			@Override
			public boolean onGestureEnd(ZoomState t) {
				model.getShape(tmpVector);
				getDocument().getHost().resizeShape(Shape3dItem.this, startTransform, tmpVector);
				return getModel().onGestureEnd(t);
			}

			@Override
			public boolean onTap(PointF2 pos) {
				if (!isEditable2()) {
					return false;
				}
				model.getShape(tmpVector);
				startTransform.copyFrom(tmpVector);
				return handleMove(pos);
			}

			@Override
			public boolean onTransform(PointF2 pos, PointF2 oldPos, PointF2 newPos) {
				if (!isEditable2()) {
					return false;
				}
				return handleScale(pos, oldPos, newPos);
			}

			@Override
			public boolean isDraggable() {
				// Reports the handle as not draggable. Motion is handled by the onMove, onUp and
				// reset overrides below, and each of them acts only while isRotatable is true.
				return false;
			}

			@Override
			public boolean isNearPoint(PointF2 pos) {
				return hitTestPoint(pos);
			}

			@Override
			public void onMove(PointF2 pos) {
				// isRotatable is always true in this class, but a subclass can override it. When
				// it returns false, these three steps do nothing.
				if (isRotatable()) {
					beginDrag(startTransform, pos);
				}
			}

			@Override
			public void onUp(PointF2 pos) {
				if (isRotatable()) {
					continueDrag(startTransform, pos);
				}
			}

			@Override
			public void reset() {
				if (isRotatable()) {
					endDrag(startTransform);
				}
			}
		};
		shapeHandle.setVisible(false);
		handles.add(shapeHandle);
	}

	public void onSetup() {

	}

	/**
	 * Copies the current transform into the caller's Transform and tells the host a gesture
	 * started before the model sees the point. continueDrag and endDrag must later get the same
	 * Transform so that resizeShape receives the matching start.
	 */
	protected void beginDrag(Transform startTransform, PointF2 pos) {
		model.getShape(tmpVector);
		startTransform.copyFrom(tmpVector);
		getDocument().getHost().onGestureStart();
		getModel().onMove(pos);
	}

	protected void continueDrag(Transform startTransform, PointF2 pos) {
		getModel().onUp(pos);
		getDocument().getHost().onScale((float) getModel().getMeasure());
	}

	public void endDrag(Transform endTransform) {
		model.getShape(tmpVector);
		getDocument().getHost().resizeShape(this, endTransform, tmpVector);
		// The model is reset only after the host has been given the final transform.
		getModel().reset();
	}

	protected boolean handleMove(PointF2 pos) {
		// Without a document the host is skipped, but the model still gets the tap, converted by
		// convertPoint into the reused tmpStart point.
		if (getDocument() != null) {
			getDocument().getHost().onGestureStart();
		}
		return getModel().onTap(convertPoint(pos, tmpStart));
	}

	protected boolean handleScale(PointF2 pos, PointF2 oldPos, PointF2 newPos) {
		if (getDocument() != null) {
			getDocument().getHost().onMove(newPos);
		}
		// Only oldPos is converted; pos and newPos are passed on as given.
		return getModel().onTransform(pos, convertPoint(oldPos, tmpStart), newPos);
	}

	protected boolean handleDrop(PointF2 pos, Transform startTransform) {
		model.getShape(tmpVector);
		if (getDocument() != null) {
			getDocument().getHost().resizeShape(this, startTransform, tmpVector);
		}
		return getModel().onLongPress(convertPoint(pos, tmpStart));
	}

	public abstract Space.ProdType getProdType();

	public abstract String getLabel();

	public abstract Vector3 getBoundingBox();
	
	/**
	 * Whether the handle may move, scale or drop this item.
	 * */
	public boolean isEditable2(){
		return true;
	}

	@Override
	public boolean hitTestPoint(PointF2 pos) {
		if (pos == null || model == null)
			return false;
		return model.containsPoint(convertPoint(pos, tmpEnd));
	}

	public ShapeModel getModel() {
		return model;
	}

	@Override
	public Rect2 getBounds() {
		return computeBounds(false);
	}

	@Override
	public boolean isRotatable() {
		return true;
	}

	@Override
	public boolean isGroup() {
		return true;
	}

	/**
	 * Returns null when there is no model, when the model has no bounds, or when there is no
	 * document. Otherwise the model's bounds are copied through the host canvas into a new Rect2.
	 */
	protected Rect2 computeBounds(boolean includeChildren) {
		if (getModel() == null) {
			return null;
		}
		Rect2 b = getModel().getBounds(includeChildren);
		if (b == null)
			return null;

		if (getDocument() != null) {
			Rect2 o = new Rect2();
			getDocument().getHost().getCanvas().copyBounds(b, o);
			return o;
		}
		return null;
	}

	@Override
	public void loadFromJson(JSONObject o) throws JSONException {
		super.loadFromJson(o);

		// Attributes, centre and size are read before refreshFromModel, so a model that is already
		// set takes the stored transform at once.
		attributes = JsonUtils.fromJson(o.optString("attributes"), Shape3dAttributes.class);
		center = fromJsonNullablePoint(o.optJSONArray("center"));
		size = fromJsonFloatPoint(o.optJSONArray("size"));

		refreshFromModel();
	}

	protected Shape3dAttributes createAttributes() {
		return new Shape3dAttributes();
	}

	@Override
	public void writeJson(JSONObject o) throws JSONException {
		super.writeJson(o);

		Shape3dAttributes a;
		// With no model, the attributes read at load are written back unchanged, or none if none
		// were read.
		if (model == null) {
			a = attributes;
		} else {
			// With a model, a fresh attribute set is built, and only its transform is filled,
			// through the controller and the model's handle.
			a = createAttributes();
			if (getTransform() != null) {
				a.transform = getTransform().toDoubleArray(model.getHandle());
			}
		}

		if (a != null) {
			a.write(o);
		}

		if (model != null) {
			// Centre, size and parent are written only in REP viewer mode. In other modes just the
			// attributes are written.
			if (getDocument().getHost().getViewerMode() == ViewerMode.REP) {

				// When the model has bounds, centre and size are recomputed first; otherwise the
				// stored values are used. Either way, both must be non-null to be written.
				Rect2 b = model.getBounds(true);
				if (b != null) {
					updateCenterAndSize();
					PointF2 center = getCenter();
					Size2 size = getSize();
					if (center != null && size != null) {
						o.put("center", SketchShape.toJsonRoundedPoint(center));
						o.put("size", SketchShape.toJsonFloatPoint(size));
					}
				} else {
					PointF2 center = getCenter();
					Size2 size = getSize();
					if (center != null && size != null) {
						o.put("center", SketchShape.toJsonRoundedPoint(center));
						o.put("size", SketchShape.toJsonFloatPoint(size));
					}
				}

				ShapeModel parentModel = model.getParentModel();
				if (parentModel != null && parentModel.getShape() != null) {
					o.put("parent", parentModel.getShape().getId());
				}
			}

		}
	}

	/**
	 * May be null. Most methods check for that, but onUnloaded, onResized, setSelected and
	 * applyTransform use it directly, so a model must be set before they run.
	 */
	private ShapeModel model;
	private Size2 size;
	private PointF2 center;
	private Shape3dAttributes attributes;

	public boolean onDrop(Transform t) {
		return getModel().getShape(t);
	}

	public void applyTransform(Transform t) {
		model.onGestureUpdate(t);
	}

	@Override
	public void onLoaded2() {
		super.onLoaded2();
		if (model != null) {
			model.refreshTransform();
		}
	}

	protected boolean isSnappable() {

		if (getDocument() != null) {
			return getDocument().getHost().isReadOnly();
		}

		return false;
	}

	@Override
	public void onUnloaded() {
		super.onUnloaded();
		model.setLocked(isSnappable());
		refreshFromModel();
	}

	private void refreshFromModel() {
		if (model != null) {
			applyAttributes(model);
		}
	}

	protected void applyAttributes(ShapeModel model) {
		if (attributes != null && getTransform() != null) {
			// The controller combines the stored transform, and the result is pushed into the
			// model as a gesture update.
			final Transform combine = getTransform().toTransform(attributes.transform);
			model.onGestureUpdate(combine);
		}
	}

	@Override
	public void onResized() {
		super.onResized();
		model.setSelected(isSelected());
	}

	public void setModel(ShapeModel model) {
		this.model = model;
	}

	/**
	 * Reused scratch objects: whatever one call leaves in them holds only until the next call
	 * overwrites it.
	 */
	private final PointF2 tmpEnd = new PointF2();
	private final PointF2 tmpStart = new PointF2();
	private final Transform tmpVector = new Transform();

	public Vector3 getRect() {
		if (getModel() != null) {
			return getModel().getOutline();
		}
		return null;
	}

	public void setSelected(boolean selected) {
		model.setSelected(selected);
	}

	public PointF2 getCenter() {
		return center;
	}

	public Size2 getSize() {
		return size;
	}

	/** 3D items are duplicated by the controller, so no copy is returned here. */
	@Override
	public SketchShape copy() {
		getTransform().placeSpaceFromShape(this);
		getDocument().getHost().setCurrentSelection(null);
		return null;
	}

	public void refreshCenterAndSize() {
		updateCenterAndSize();
	}

	private void updateCenterAndSize() {
		if (model != null) {
			Rect2 b = model.getBounds(true);
			if (b != null) {
				// The model's bounds are rescaled from the model's own width-by-height frame to
				// the page size, and the midpoint and size of the result become the stored centre
				// and size.
				Size2 pageSize = getDocument().getSize();
				int min = model.getWidth();
				int minY = model.getHeight();

				Size2 size2 = new Size2(min, minY);

				Rect2 scale = Rect2.scale(b, size2, pageSize);
				center = scale.getMidpoint();
				size = scale.size;
			}
		}
	}

	private SketchController transformSource;
	private SketchScene scene;

	public void setScene(SketchScene scene) {
		this.scene = scene;
	}

	/**
	 * The scene set on this item, else the host's.
	 */
	public SketchScene getScene() {
		if (scene == null && getDocument() != null && getDocument().getHost() != null) {
			return getDocument().getHost().getScene();
		}
		return scene;
	}

	public void setTransform(SketchController controller) {
		transformSource = controller;
	}

	public SketchController getTransform() {
		// An explicitly set controller is used first. Otherwise the host's mode handler is asked
		// on every call, and null is returned when there is no document.
		if (transformSource != null) {
			return transformSource;
		}

		if (getDocument() != null) {
			return getDocument().getHost().getModeHandler();
		}

		return null;
	}

	@Override
	public void setDocument(Sketch document) {
		super.setDocument(document);

		// The controller is filled in only when none was set, so one set earlier through
		// setTransform survives a later document change.
		if (transformSource == null && document != null) {
			if (document.getHost() != null) {
				setTransform(document.getHost().getModeHandler());
			}
		}
	}

	public Shape3dAttributes getAttributes() {
		return attributes;
	}
}
