/*
 * A base for sketch items placed by one hidden transform handle that carries center, scale and
 * rotation, with an optional crop that limits what is shown. Without an active crop, the drawn
 * rectangle is the base size scaled around the handle point. With one, crop coordinates, whose
 * longer side spans 10000 units, are mapped into item units by toNormalized and then scaled. Cache
 * target width and height come from the draw rectangle copied through the canvas. JSON stores the
 * center, the scaled size, the angle and flipX.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.cache.CacheTarget;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.sketch.MarqueeType;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.model.CropState;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.SketchShape.HandleProvider;
import com.elvozo.sketch.model.ZoomState;
import com.elvozo.utils.geom.IntRatio;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TransformableItem extends SketchShape implements CacheTarget, HandleProvider {

    private static final String TAG = "b";
    /**
     * drawRect, spaceBounds and screenBounds are reused and returned by reference, so each call
     * overwrites what an earlier caller holds.
     */
    private Rect2 drawRect = new Rect2();
    /**
     * A null crop state and one with cropType MarqueeType.None both count as no crop in hasModel.
     */
    protected CropState model;
    private List<List<PointF2>> pointLists;
    private Rect2 spaceBounds = new Rect2();
    private Rect2 screenBounds = new Rect2();

    public TransformableItem() {
        super();
        // The transform handle is enabled but hidden, snaps its rotation to angles, and is the one
        // handle this class registers.
        transformer.setEnabled(true);
        transformer.setSnapToAngle(true);
        transformer.setVisible(false);
        handles.add(transformer);

    }

    @Override
    public boolean hitTestPoint(PointF2 point) {
        Rect2 bounds = getBounds();
        PointF2 center = bounds.getMidpoint();
        // The point is tested against the bounds turned about their midpoint by the handle's
        // rotation, so a rotated item is hit inside its rotated rectangle.
        return BaseElvozoApplication.getInstance2().getScreenSize().isInside(bounds, center, transformer.getRotation(), point);
    }

    public abstract ImageSource createDescriptor();

    public Rect2 getDrawRect() {
        float scale = transformer.getScale();
        if (hasModel()) {
            PointF2 pCrop = new PointF2();
            PointF2 pos = new PointF2();

            drawRect.size.setSize(size);
            drawRect.size.scale(scale);

            pos.set(model.cropRect.getCenter());
            toNormalized(pos, pCrop);
            pCrop.scale(scale);
            // The rectangle keeps the full scaled size but is shifted so the crop center lands on
            // the handle point. For example, size 200 by 100, scale 1 and crop center (7500,2500)
            // map to (150,50), so the rectangle starts at the handle point minus (150,50).
            drawRect.position.set(transformer.getPoint().x - pCrop.x, transformer.getPoint().y - pCrop.y);

        } else {
            // Without a crop the rectangle is centered on the handle point. For example, size 200
            // by 100 at scale 2 around (0,0) gives position (-200,-100) and size 400 by 200.
            drawRect.setBounds(transformer.getPoint().x - size.width / 2 * scale, transformer.getPoint().y - size.height / 2 * scale, size.width * scale, size.height * scale);
        }
        return drawRect;
    }

    private Size2 size = new Size2();

    public void setSize(Size2 size2) {
        this.size = size2;
    }

    public Size2 getSize() {
        return size;
    }

    @Override
    public ShapeHandle getMainHandle() {
        return transformer;
    }

    @Override
    public void onLoaded() {
        getDocument().getHost().getSketchView().invalidateSketch();
    }

    @Override
    public void loadFromJson(JSONObject json) throws JSONException {
        super.loadFromJson(json);
        transformer.moveToPoint(fromJsonPoint(json.getJSONArray("center")));
        // Saving writes the size multiplied by the handle scale. Loading puts it into size
        // directly and reads no scale.
        size = fromJsonFloatPoint(json.getJSONArray("size"));
        transformer.setRotation((float) json.getDouble("angle"));
        // flipX is optional in JSON and defaults to false.
        flipX = json.optBoolean("flipX",false);
    }

    @Override
    public void writeJson(JSONObject json) throws JSONException {
        super.writeJson(json);
        json.put("center", toJsonPoint(transformer.getPoint()));
        json.put("size", toJsonPoint(new PointF2(size.width * transformer.getScale(), size.height * transformer.getScale())));
        json.put("angle", transformer.getRotation());
        json.put("flipX",flipX);
    }

    protected ShapeHandle transformer = new ShapeHandle(this) {
        @Override
        public boolean isNearPoint(PointF2 point) {
            return hitTestPoint(point);
        }

        @Override
        public boolean onLongPress(PointF2 point) {
            boolean b = super.onLongPress(point);
            // When the item is also a ScreenToolbarLayout, a long press or the end of a gesture
            // re-enables the host's toolbox.
            if (TransformableItem.this instanceof ScreenToolbarLayout) {
                getDocument().getHost().getToolbox().setEnabled(true);
            }
            return b;
        }

        @Override
        public boolean onGestureStart(ZoomState zoomState) {
            // For items that are not rotatable, the zoom state's offset is set to zero before each
            // start and update reaches the handle, and again after the end.
            if (!isRotatable()) {
                zoomState.setOffset(0);
            }
            return super.onGestureStart(zoomState);
        }

        @Override
        public boolean onGestureUpdate(ZoomState zoomState) {
            if (!isRotatable()) {
                zoomState.setOffset(0);
            }
            return super.onGestureUpdate(zoomState);
        }

        @Override
        public boolean onGestureEnd(ZoomState zoomState) {
            boolean b = super.onGestureEnd(zoomState);
            if (TransformableItem.this instanceof ScreenToolbarLayout) {
                getDocument().getHost().getToolbox().setEnabled(true);
            }
            if (!isRotatable()) {
                zoomState.setOffset(0);
            }
            return b;
        }
    };

    @Override
    public int getTargetWidth() {
        // Both target sizes map the current draw rectangle through the canvas into targetRect and
        // cut the result to int. For example, a width of 123.9 gives 123.
        getDocument().getHost().getCanvas().copyBounds(getDrawRect(), targetRect);
        return (int) targetRect.size.width;
    }

    private Rect2 targetRect = new Rect2();

    @Override
    public int getTargetHeight() {
        getDocument().getHost().getCanvas().copyBounds(getDrawRect(), targetRect);
        return (int) targetRect.size.height;
    }

    public boolean isFlipX() {
        return flipX;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    private boolean flipX = false;

    @Override
    public void afterCopy() {
        transformer.nudge();
    }

    public void setCenter(PointF2 point) {
        transformer.moveToPoint(point);
    }

    public void fitToCanvas() {
        SketchManager controller = getDocument().getHost();
        Size2 sketchSize = controller.getCurrentSketch().getSize();
        // getScale is an aspect ratio, of the crop or of the image, and it picks the padding base.
        // A ratio of at least 1 pads by 10% of the visible width, otherwise by 10% of the visible
        // height. For example, visible 1000 by 800 at ratio 1.5 gives pad 100.
        float scale = getScale();
        Rect2 canvasRect = new Rect2(sketchSize);
        Rect2 visibleBounds = controller.getVisibleBounds();
        float part = scale >= 1 ? visibleBounds.size.width : visibleBounds.size.height;
        int pad = (int) (part * .1f);
        Rect2 freeRect = visibleBounds.intersect(canvasRect);
        freeRect = Rect2.inset(freeRect, pad);
        // The item gets 0.6 of the area of the padded visible part of the canvas, fitted at the
        // chosen ratio, and is then centered there.
        Size2 size = freeRect.computeFittedSize(freeRect.getArea(), .6f, scale);
        if (hasModel()) {
            // With a crop, the fitted size is the size of the cropped part, so toScaled enlarges
            // it to the full image size.
            setSize(toScaled(size));
        } else {
            setSize(size);
        }
        setCenter(freeRect.getCenter());
    }

    /**
     * Needs a crop state and an image source. For example, a 2:1 image gives a span of 10000 by
     * 5000. A crop of 5000 by 2500 makes both factors 2, so 100 by 50 becomes 200 by 100.
     */
    private Size2 toScaled(Size2 size) {
        float mXScale;
        float mYScale;
        ImageSource imageSource = createDescriptor();
        IntRatio size1 = imageSource.getSize();
        float aspectRatio = size1.getRatio();
        // crop coordinates span 10000 units along the image's longer side
        if (aspectRatio > 1) {
            mXScale = 10000;
            mYScale = 10000 / aspectRatio;
        } else {
            mXScale = 10000 * aspectRatio;
            mYScale = 10000;
        }
        float widthScale = mXScale / model.cropRect.size.width;
        float heightScale = mYScale / model.cropRect.size.height;
        float w = size.width * widthScale;
        float h = size.height * heightScale;
        return new Size2(w, h);
    }

    @Override
    public boolean isRotatable() {
        return true;
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public Rect2 getBounds() {
        // An active crop uses the crop-sized bounds centered on the handle. Otherwise the draw
        // rectangle is used.
        return hasModel() ? getSpaceBounds() : getDrawRect();
    }

    public void setModel(CropState model) {
        this.model = model;
    }

    public boolean canResize() {
        return true;
    }

    /**
     * The crop rectangle's size is mapped to item units, scaled by the handle, and centered on the
     * handle point. This needs a non-null crop state.
     */
    public Rect2 getSpaceBounds() {
        PointF2 p = new PointF2();
        PointF2 pCrop = new PointF2();
        float scale = transformer.getScale();
        pCrop.set(model.cropRect.size);
        toNormalized(pCrop, p);
        spaceBounds.size.setSize(p);
        spaceBounds.size.scale(scale);
        spaceBounds.setCenter(transformer.getPoint());
        return spaceBounds;

    }

    /**
     * Unlike getSpaceBounds, the position is the crop rectangle's own position, mapped and scaled,
     * without reference to the handle point.
     */
    public Rect2 getScreenBounds() {
        float scale = transformer.getScale();
        PointF2 pCrop = new PointF2();
        PointF2 p = new PointF2();

        pCrop.set(model.cropRect.size);
        toNormalized(pCrop, p);

        screenBounds.size.setSize(p);
        screenBounds.size.scale(scale);
        pCrop.set(model.cropRect.position);
        toNormalized(pCrop, p);
        screenBounds.position.set(p);
        screenBounds.position.scale(scale);
        return screenBounds;
    }

    public List<List<PointF2>> getOutline() {
        // The outer list is reused and cleared on each call, while the inner lists and their
        // points are new. Each crop polygon point is mapped into item units and then scaled by the
        // handle.
        if (pointLists == null) {
            pointLists = new ArrayList<>();
        }
        pointLists.clear();
        for (List<PointF2> polygon : model.polygons) {
            List<PointF2> list = new ArrayList<>();
            for (PointF2 p : polygon) {
                PointF2 pScreen = new PointF2();
                toNormalized(p, pScreen);
                pScreen.scale(transformer.getScale());
                list.add(pScreen);
            }
            pointLists.add(list);
        }
        return pointLists;
    }

    /**
     * Maps a crop-space point into item units, with the longer side of size spanning 10000 crop
     * units. For example, size 200 by 100 has ratio 2, so mXScale is 10000 and mYScale is 5000,
     * and crop (5000,2500) maps to (100,50). A square falls to the else branch with 10000 on both
     * axes.
     */
    public void toNormalized(PointF2 pCrop, PointF2 pScreen) {

        float mXScale;
        float mYScale;
        float aspectRatio = size.getAspectRatio();
        // crop coordinates span 10000 units along the longer side
        if (aspectRatio > 1) {
            mXScale = 10000;
            mYScale = 10000 / aspectRatio;
        } else {
            mXScale = 10000 * aspectRatio;
            mYScale = 10000;
        }
        pScreen.set((pCrop.x / mXScale * size.width), pCrop.y / mYScale * size.height);
    }

    public CropState getModel() {
        return model;
    }

    public boolean hasModel() {
        return model != null && model.cropType != MarqueeType.None;
    }

    /**
     * With a crop this is the crop rectangle's aspect ratio. Otherwise it is the ratio of the
     * image source's size, which needs createDescriptor to return a source.
     */
    public float getScale() {
        if (hasModel()) {
            return model.cropRect.getAspectRatio();
        } else {
            ImageSource descriptor = createDescriptor();
            IntRatio size1 = descriptor.getSize();
            float aspectRatio = size1.getRatio();
            return aspectRatio;
        }
    }

}
