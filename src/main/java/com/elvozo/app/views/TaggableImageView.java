package com.elvozo.app.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elvozo.app.utils.SensorOrientationTracker;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.domain.ClickZone;
import com.elvozo.domain.ImageTag;
import com.elvozo.domain.Space;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;

/**
 * An image view with tags on it. Tag positions are fractions of the image (0..1); they are mapped
 * through the image matrix onto the view, drawn by drawTag, and a tap near one is reported to the
 * OnTagClickedListener. While attached, the device tilt (SensorOrientationTracker) turns the tags.
 */
public abstract class TaggableImageView extends MyImageView implements RotationListener {

	public interface OnTagClickedListener {
		void onClickZoneClicked(ClickZone zone);

		void onImageTagClicked(int index, ImageTag tag, RectF rect);

		void onSpaceTagClicked(int index, Space space, RectF rect);
	}

	protected final Matrix tempMatrix = new Matrix();
	protected final RectF tempRectForBox = new RectF();
	protected final RectF tagTouchTestRect = new RectF();
	/**
	 * The touch area around a tag point, before it is moved onto the tag.
	 */
	protected final RectF tagTouchAreaRect;
	protected Object objectToIgnore;
	protected OnTagClickedListener onTagClickedListener;
	private SensorOrientationTracker accelHelper;
	private final float[] point = new float[2];

	public TaggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int half = ViewUtils.dpToPx(20);
		tagTouchAreaRect = new RectF(-half, -half, half, half);
		if (context instanceof Activity) {
			accelHelper = new SensorOrientationTracker((Activity) context);
		}
	}

	protected abstract void drawTag(Canvas canvas, Size2 imageSize, Rect2 tag, boolean ignore);

	/**
	 * Whether (x, y) hits a tag; unless skipInvoke, the listener is told which.
	 */
	public abstract boolean hitTest(float x, float y, boolean skipInvoke);

	public void onTagsRefresh() {
		invalidate();
	}

	@Override
	public void onRotationChanged() {
		invalidate();
	}

	/**
	 * A touch that starts on a tag is kept, and the tag is reported when it lifts there.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() + getLeft();
		float y = event.getY() + getTop();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && hitTest(x, y, true)) {
			return true;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP && hitTest(x, y, false)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (accelHelper != null) {
			accelHelper.addListener(this);
			accelHelper.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (accelHelper != null) {
			accelHelper.stop();
			accelHelper.removeListener(this);
		}
		super.onDetachedFromWindow();
	}

	protected boolean hasOpaqueBackground() {
		return false;
	}

	public boolean isImageLoaded() {
		return getBitmap() != null;
	}

	public Size2 getBitmapSize() {
		return getBitmapSize(new Size2());
	}

	public Matrix getM() {
		return getImageMatrix();
	}

	public SensorOrientationTracker getAccelHelper() {
		return accelHelper;
	}

	public SensorOrientationTracker getRotationSource() {
		return accelHelper;
	}

	/**
	 * Maps a tag rectangle, in fractions of an image of imageSize, onto the view: the result is
	 * left in tempRectForBox.
	 */
	protected void mapTagToView(Size2 imageSize, Rect2 tag) {
		tempRectForBox.set(tag.position.x * imageSize.width, tag.position.y * imageSize.height,
				(tag.position.x + tag.size.width) * imageSize.width, (tag.position.y + tag.size.height) * imageSize.height);
		getM().mapRect(tempRectForBox);
	}

	/**
	 * The touch area of the tag at (tagX, tagY) (fractions of the image) in parent coordinates
	 * when it contains (x, y), else null.
	 */
	protected RectF hitTestTag(float x, float y, float tagX, float tagY) {
		Size2 size = getBitmapSize();
		if (size == null) {
			return null;
		}
		point[0] = tagX * size.width;
		point[1] = tagY * size.height;
		getM().mapPoints(point);
		RectF rect = new RectF(tagTouchAreaRect);
		rect.offset(point[0] + getLeft(), point[1] + getTop());
		return rect.contains(x, y) ? rect : null;
	}
}
