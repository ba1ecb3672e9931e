/*
 * Draws round tag markers over a loaded image and resolves taps on them. Markers come from three
 * sources: the ImageTags of a plain space, the ImageTags of an ad's space, or the product and
 * space items of a sketch, each mapped to view pixels through mapTagToView. hitTest walks the same
 * sources: plain image tags only when no sketch is set, then sketch items, then the tap areas of a
 * full-screen ad. It reports the first match to the click listener. The marker matching
 * objectToIgnore is drawn highlighted and fully opaque.
 */
package com.elvozo.app.views;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Keep;
import android.util.AttributeSet;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.domain.Ad;
import com.elvozo.domain.AdType;
import com.elvozo.domain.ClickZone;
import com.elvozo.domain.ImageTag;
import com.elvozo.domain.Space;
import com.elvozo.domain.TapArea;
import com.elvozo.lists.BaseEntry;
import com.elvozo.sketch.item.ProductItem;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.item.SpaceItem2;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;

import java.util.List;

/**
 * Defines an ImageView that show tags
 *
 */
public class TagsView extends TaggableImageView implements RotationListener {

    private Space space;
    private Sketch sketch;
    private Ad ad;
    private Paint circleTagPaint;
    private Paint bitmapPrivatePaint;
    private Bitmap tagCircle;
    private Bitmap whiteTag;
    private Bitmap tagCircleSelected;

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleTagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPrivatePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Marker bitmaps are built once per view: a half-transparent black circle, a larger opaque
        // highlight circle and a small white dot, each ringed in white.
        tagCircle = createCircle(ViewUtils.dpToPx(12), 0x80000000, Color.WHITE);
        tagCircleSelected = createCircle(ViewUtils.dpToPx(14), 0xff7ab51d, Color.WHITE);
        whiteTag = createCircle(ViewUtils.dpToPx(5), Color.WHITE, Color.WHITE);
        fadeAlpha = 255;
    }

    /**
     * A round tag marker: a filled circle of the given radius with a ring.
     */
    private static Bitmap createCircle(int radius, int fill, int ring) {
        // The bitmap is a square of twice the radius. The fill uses radius - 1 and the 2-pixel
        // ring radius - 2, so anti-aliased edges stay inside it. If dpToPx(12) returns 36, the
        // marker is 72 by 72 with its center at (36, 36).
        Bitmap b = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(fill);
        c.drawCircle(radius, radius, radius - 1, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        p.setColor(ring);
        c.drawCircle(radius, radius, radius - 2, p);
        return b;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Nothing is drawn over the image until a space or an ad is set and the image has loaded.
        if (space != null || ad != null) {
            if (isImageLoaded()) {
                drawTags(canvas);
                if (MyImageView.DEBUG_IMAGE_VIEW) {
                    if (isFullScreenAd() && space != null) {
                        drawDebugTapAreas(canvas);
                    }
                }
            }
        }
    }

    private void drawDebugTapAreas(Canvas canvas) {
        // Orientation is chosen by whether the space has a displayable image, not by the device;
        // hitTest makes the same choice, so the debug boxes match the tappable areas.
        boolean landscape = space.hasDisplayableImage();
        if (isImageLoaded()) {
            Size2 bitmapSize = getBitmapSize();
            float w = bitmapSize.width;
            float h = bitmapSize.height;
            canvas.save();
            // Zones are fractions of the bitmap, so they are scaled by its size in bitmap space
            // and the image matrix maps them onto the view; a zone at X 0.25 on an 800-pixel-wide
            // bitmap starts at 200.
            canvas.concat(getM());
            for (TapArea a : ad.TapAreas) {
                ClickZone zone;
                if (landscape) {
                    zone = a.Landscape;
                } else {
                    zone = a.Portrait;
                }
                canvas.drawRect(zone.X * w, zone.Y * h, zone.getRight() * w, zone.getBottom() * h, MyImageView.debugStrokePaint);
            }
            canvas.restore();
        }
    }

    protected void drawTags(Canvas canvas) {
        if (isImageLoaded()) {
            Size2 bitmapSize = getBitmapSize();
            // Plain space tags are skipped when an ad is set or the space carries a sketch item,
            // so they never mix with the other two sources.
            if (space != null && space.ImageTags != null && ad == null && space.sketchItem == null) {
                drawSpaceTags(canvas, bitmapSize, space);
            }
            if (ad != null && ad.AdSpace.ImageTags != null) {
                drawSpaceTags(canvas, bitmapSize, ad.AdSpace);
            }
            if (space != null && space.hasSketchItem() && space.sketchItem != null) {

                if (sketch != null && sketch.getShapes() != null && sketch.getShapes().size() > 0) {
                    List<ProductItem> shapes2 = sketch.getShapesOfType(ProductItem.class, true);
                    for (ProductItem rectangle : shapes2) {
                        // Sketch items are highlighted when their type name equals objectToIgnore;
                        // image tags are matched through isIgnored instead.
                        drawSketchRectTag(canvas, bitmapSize, rectangle, rectangle.getTypeName().equals(objectToIgnore));
                    }
                    List<SpaceItem2> shapes4 = sketch.getShapesOfType(SpaceItem2.class, true);
                    for (SpaceItem2 shape : shapes4) {
                        drawSketchPolygonTag(canvas, bitmapSize, shape, shape.getTypeName().equals(objectToIgnore));
                    }
                }
            }
        }
    }

    private void drawSketchRectTag(Canvas canvas, Size2 bitmapSize, ProductItem rectangle, boolean ignore) {
        // The location divided by the sketch size gives the center, and the tag size divided by
        // 10000 gives the extent. A location of (500, 300) on a 1000 by 600 sketch, with tag size
        // 2000 by 1000, gives center (0.5, 0.5) and the box (0.4, 0.45, 0.2, 0.1).
        float x = rectangle.getLocation().getX() / sketch.getSize().width;
        float y = rectangle.getLocation().getY() / sketch.getSize().height;
        float w = rectangle.getTagSize().width / 10000f;
        float h = rectangle.getTagSize().height / 10000f;
        drawTag(canvas, bitmapSize, new Rect2(x - w / 2, y - h / 2, w, h), ignore);
    }

    private void drawSketchPolygonTag(Canvas canvas, Size2 bitmapSize, Shape3dItem rectangle, boolean ignore) {
        // Items without a center or size are skipped; hitTest likewise skips space items without a
        // center.
        if (rectangle.getCenter() != null && rectangle.getSize() != null) {
            float x = rectangle.getCenter().x / sketch.getSize().width;
            float y = rectangle.getCenter().y / sketch.getSize().height;
            float w = rectangle.getSize().width / 10000f;
            float h = rectangle.getSize().height / 10000f;
            drawTag(canvas, bitmapSize, new Rect2(x - w / 2, y - h / 2, w, h), ignore);
        }
    }

    private void drawSpaceTags(Canvas canvas, Size2 imageSize, Space currentSpace) {
        for (int i = 0; i < currentSpace.ImageTags.size(); i++) {
            ImageTag tag = currentSpace.ImageTags.get(i);
            // Image tags are points, so the box has zero size and only its origin places the
            // marker.
            drawTag(canvas, imageSize, new Rect2(tag.X, tag.Y, new Size2(0, 0)), isIgnored(tag));
        }
    }

    private boolean isIgnored(ImageTag tag) {
        boolean ignore = false;
        // Entries are matched by id, so another instance of the same entry still counts; any other
        // kind of objectToIgnore is compared with equals.
        if (objectToIgnore instanceof BaseEntry)
            ignore = tag.getId().equals(((BaseEntry) objectToIgnore).getId());
        else
            ignore = tag.equals(objectToIgnore);
        return ignore;
    }

    @Keep
    public Rect2 getRectangleInPixel(ImageTag imageTag) {
        // mapTagToView leaves its result in the shared tempRectForBox, so the result is copied
        // into a new Rect2 before it is returned.
        Rect2 imageTagRect = new Rect2(imageTag.X, imageTag.Y, new Size2(0, 0));
        Size2 ratio = getBitmapSize();
        mapTagToView(ratio, imageTagRect);
        return new Rect2(tempRectForBox.left, tempRectForBox.top, tempRectForBox.width(), tempRectForBox.height());
    }

    @Keep
    public Rect2 getRectangleInPixel(ProductItem sketchRectangle) {
        // Maps a product's location divided by the sketch size, so the sketch must be set first;
        // unlike drawing, this ignores the tag size.
        float x = sketchRectangle.getLocation().getX() / sketch.getSize().width;
        float y = sketchRectangle.getLocation().getY() / sketch.getSize().height;
        Rect2 imageTagRect = new Rect2(x, y, new Size2(0, 0));
        Size2 ratio = getBitmapSize();
        mapTagToView(ratio, imageTagRect);
        return new Rect2(tempRectForBox.left, tempRectForBox.top, tempRectForBox.width(), tempRectForBox.height());
    }

    @Override
    protected void drawTag(Canvas canvas, Size2 imageSize, Rect2 tag, boolean ignore) {
        mapTagToView(imageSize, tag);
        // tempMatrix, the tag center plus rotation, only places the debug touch box; the canvas
        // below applies its own translate and rotate.
        tempMatrix.reset();
        tempMatrix.preTranslate(tempRectForBox.centerX(), tempRectForBox.centerY());
        if (getRotationSource() != null && getAccelHelper() != null) {
            float rotation = getAccelHelper().getDegrees();
            tempMatrix.preRotate(rotation);
        }

        if (MyImageView.DEBUG_IMAGE_VIEW) {
            tagTouchTestRect.set(tagTouchAreaRect);
            tempMatrix.mapRect(tagTouchTestRect);
            canvas.drawRect(tagTouchTestRect, MyImageView.debugStrokePaint);

        }
        canvas.save();
        canvas.translate(tempRectForBox.centerX(), tempRectForBox.centerY());
        // A highlighted marker stays fully opaque, while the others take fadeAlpha, which starts
        // at 255.
        if (ignore) {
            circleTagPaint.setAlpha(255);
        } else {
            circleTagPaint.setAlpha(fadeAlpha);
        }
        int dy = ViewUtils.dpToPx(6);
        if (ignore) {
            // The circle is drawn before any rotation and centered 6 dp below the tag point.
            canvas.drawBitmap(tagCircleSelected, -tagCircleSelected.getWidth() / 2, -tagCircleSelected.getHeight() / 2 + dy, circleTagPaint);
        } else {
            canvas.drawBitmap(tagCircle, -tagCircle.getWidth() / 2, -tagCircle.getHeight() / 2 + dy, circleTagPaint);
        }
        if (getRotationSource() != null && getAccelHelper() != null) {
            // Only the white dot turns, by the degrees from getAccelHelper(), and only when a
            // rotation source is set.
            canvas.rotate(getAccelHelper().getDegrees());
        }
        int versicalOffset = ViewUtils.dpToPx(6);// vertical offset of the tag bitmap
        bitmapPrivatePaint.setAlpha(255);
        // The dot's top edge sits 6 dp above the tag point; save and restore keep this translate
        // and rotate from leaking into later drawing.
        canvas.drawBitmap(whiteTag, -whiteTag.getWidth() / 2, -versicalOffset, bitmapPrivatePaint);
        canvas.restore();
    }

    @Override
    public boolean hitTest(float x, float y, boolean skipInvoke) {
        invalidate();
        if (!isImageLoaded()) {
            return false;
        }
        if (!isShown()) {
            return false;
        }

        if (space != null) {
            // Plain image tags are tested only when no sketch is set; when a sketch is set, its
            // items take their place.
            if (space.ImageTags != null && sketch == null) {

                for (int i = 0; i < space.ImageTags.size(); i++) {
                    ImageTag tag = space.ImageTags.get(i);
                    // hitTestTag returns the hit rectangle, or null on a miss. The first match
                    // wins, and with skipInvoke true the test runs without a callback.
                    RectF rect = hitTestTag(x, y, tag.X, tag.Y);
                    if (rect != null) {

                        if (!skipInvoke) {
                            notifyImageTagClicked(i, tag, rect);
                        }
                        return true;
                    }
                }
            }
            if (sketch != null && sketch.getShapes() != null && sketch.getShapes().size() > 0) {
                List<ProductItem> shapes2 = sketch.getShapesOfType(ProductItem.class, true);
                for (int i = 0; i < shapes2.size(); i++) {
                    ProductItem rectangle = shapes2.get(i);
                    RectF rect = hitTestTag(x, y, rectangle.getLocation().getX() / sketch.getSize().width, rectangle.getLocation().getY() / sketch.getSize().height);
                    if (rect != null) {
                        if (!skipInvoke) {
                            // The index is the position in the product list alone; the space-item
                            // loop below counts from 0 again.
                            notifySpaceTagClicked(i, rectangle.getSpace(), rect);
                        }
                        return true;
                    }
                }

                List<SpaceItem2> shapes4 = sketch.getShapesOfType(SpaceItem2.class, true);
                for (int i = 0; i < shapes4.size(); i++) {
                    SpaceItem2 shape = shapes4.get(i);
                    if (shape.getCenter() != null) {
                        RectF rect = hitTestTag(x, y, shape.getCenter().x / sketch.getSize().width, shape.getCenter().y / sketch.getSize().height);
                        if (rect != null) {
                            if (!skipInvoke) {
                                notifySpaceTagClicked(i, shape.getSpace(), rect);
                            }
                            return true;
                        }
                    }
                }
            }
            // Tap areas are tested only after every tag misses, and only when a space is also set.
            if (isFullScreenAd()) {
                boolean landscape = space.hasDisplayableImage();
                Size2 bitmapSize = getBitmapSize();
                for (TapArea a : ad.TapAreas) {
                    ClickZone zone;
                    if (landscape) {
                        zone = a.Landscape;
                    } else {
                        zone = a.Portrait;
                    }
                    tempMatrix.reset();

                    tempMatrix.set(getM());
                    // Zone fractions become bitmap coordinates and getM() maps them to the view; a
                    // zone with X 0.1 and Width 0.5 on a 1000-wide bitmap spans 100 to 600 before
                    // mapping.
                    float left = zone.X * bitmapSize.width;
                    float top = zone.Y * bitmapSize.height;
                    float right = (zone.X + zone.Width) * bitmapSize.width;
                    float bottom = (zone.Y + zone.Height) * bitmapSize.height;
                    // The touch point is shifted by this view's left and top, so x and y are
                    // expected in the parent's coordinates.
                    float dx = x - this.getLeft();
                    float dy = y - this.getTop();
                    tagTouchTestRect.set(left, top, right, bottom);
                    tempMatrix.mapRect(tagTouchTestRect);
                    if (tagTouchTestRect.contains(dx, dy)) {
                        if (!skipInvoke) {
                            notifyTagClicked(zone);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected boolean isFullScreenAd() {
        return ad != null && ad.Type == AdType.FullScreen;
    }


    /**
     * Each notifier does nothing when no click listener is set.
     */
    private void notifyTagClicked(ClickZone zone) {
        if (onTagClickedListener != null) {
            onTagClickedListener.onClickZoneClicked(zone);
        }
    }

    protected void notifyImageTagClicked(int index, ImageTag image, RectF rect) {
        if (onTagClickedListener != null) {
            onTagClickedListener.onImageTagClicked(index, image, rect);
        }
    }

    protected void notifySpaceTagClicked(int index, Space space, RectF rect) {
        if (onTagClickedListener != null) {
            onTagClickedListener.onSpaceTagClicked(index, space, rect);
        }
    }

    /**
     * Setting the space or sketch redraws at once; setAd does not, so a new ad appears only on the
     * next redraw.
     */
    public void setSpace(Space space) {
        this.space = space;
        invalidate();
    }

    public void setTagsVisible(boolean visible) {
        // A running animator is cancelled first so it can't overwrite the alpha set here; GONE
        // also frees the view's layout space.
        cancelAnimator();
        setAlpha(visible ? 1.0f : 0.0f);
        postInvalidate();
        setVisibility(visible ? VISIBLE : GONE);
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }


    @Override
    public void onTagsRefresh() {
        // No redraw happens while the app-wide flag hides tags.
        if (shouldShowTags()) {
            // only refresh images if there are tags
            if (space != null && space.hasImageTags() || (space != null && space.hasSketchItem() && space.sketchItem != null) || ad != null) {
                invalidate();
            }
        }
    }

    public void setShouldShowTags(boolean show) {
        // The flag lives in the application object as its first-run state, so it applies to every
        // TagsView.
        ElvozoApplication.getElvozoApplication().setFirstRun(show);
    }

    public boolean shouldShowTags() {
        return ElvozoApplication.getElvozoApplication().isFirstRun();
    }


    public void setSketch(Sketch sketch) {
        this.sketch = sketch;
        invalidate();
    }

    public void setAd(Ad ad) {
        this.ad = ad;

    }

    public void setOnShowHideTagsListener(OnShowHideTagsListener listener) {
        this.onShowHideTagsListener = listener;
    }

    private OnShowHideTagsListener onShowHideTagsListener;

    @Override
    protected boolean hasOpaqueBackground() {
        return true;
    }

    private int fadeAlpha;
    private ObjectAnimator animator;
}
