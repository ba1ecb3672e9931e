/*
 * Draws a transformable item in screen space. The canvas moves to the centre of the item's mapped
 * bounds, rotates by the main handle's rotation and mirrors horizontally when flipped. A selection
 * frame is drawn there. The origin then shifts to the image's top-left corner, where items with a
 * model are clipped to a square, circle or freeform crop. Non-custom items then draw their cached
 * bitmap, or a placeholder rectangle and frame while no bitmap is available. Scratch rects and
 * points are reused across calls, while bitmapPaint and alphaOverride are static and shared by
 * every instance.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.sketch.drawables.FrameDrawable;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.cache.MemoryCache;
import com.elvozo.sketch.MarqueeType;
import com.elvozo.sketch.item.CustomProductShape;
import com.elvozo.sketch.item.ProductItem;
import com.elvozo.sketch.item.TransformableItem;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;

import java.util.List;

public class ObjectRenderer extends BaseRenderer<TransformableItem> {

	private static final Paint bitmapPaint = new Paint();
	/**
	 * When true, draw sets the shared bitmap paint to alpha 128 and skips the crop clip.
	 */
	private static boolean alphaOverride = false;

	private final Rect imageRect = new Rect();
	private final FrameDrawable borderDrawable;

	private TextPaint textPaint;
	private RectF clipRect;
	private PointF2 topLeft;
	private PointF2 size;
	private RectF boundsRect;
	private RectF imageBounds;

	public ObjectRenderer(SketchView view) {
		super(view);
		clipRect = new RectF();
		topLeft = new PointF2();
		size = new PointF2();
		boundsRect = new RectF();
		imageBounds = new RectF();
		int borderWidth = ViewUtils.dpToPx(2);
		int handleSize = ViewUtils.dpToPx(4);
		int gap = ViewUtils.dpToPx(2);
		int arcRadius = ViewUtils.dpToPx(8);
		int arcSize = ViewUtils.dpToPx(32);
		int minSize = ViewUtils.dpToPx(8);
		borderDrawable = new FrameDrawable(borderWidth, handleSize, gap, arcRadius, arcSize, minSize, 0xff0065f7);
		textPaint = new TextPaint();
		textPaint.setColor(0x80ffffff);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
	}

	private void drawClip(Canvas canvas, Matrix viewMatrix, TransformableItem obj) {
		MarqueeType marqueeType = obj.getModel().cropType;
		Rect2 rect = obj.getScreenBounds();
		// Position and size are mapped with mapVector rather than as points, and the rect is built
		// in the frame the canvas has already been moved into.
		MatrixUtils.mapVector(viewMatrix, rect.position.x, rect.position.y, topLeft);
		MatrixUtils.mapVector(viewMatrix, rect.size.width, rect.size.height, size);
		clipRect.set(topLeft.x, topLeft.y, topLeft.x + size.x, topLeft.y + size.y);
		Path path;
		switch (marqueeType) {
		case SquareMarquee:
			canvas.clipRect(clipRect);
			break;
		case CircleMarquee:
			// Clip paths are cached in the item's properties map and rewound before reuse. Without
			// the rewind, each frame's oval would pile onto the previous ones.
			path = (Path) obj.getProperties().get("circlePath");
			if (path == null) {
				path = new Path();
				obj.getProperties().put("circlePath", path);
			} else {
				path.rewind();
			}
			path.addOval(clipRect, Path.Direction.CW);
			canvas.clipPath(path);
			break;
		case Freeform:
			path = (Path) obj.getProperties().get("freePath");
			if (path == null) {
				path = new Path();
				obj.getProperties().put("freePath", path);
			} else {
				path.rewind();
			}
			appendFreeformPath(obj, viewMatrix, path);
			canvas.clipPath(path);
			break;
		}
	}

	/**
	 * The canvas origin is at the bounds centre, so the frame rect is centred on zero and
	 * truncated to ints. For example, 101 by 50 gives -50..50 by -25..25.
	 */
	private void drawBorder(RectF bounds, Canvas canvas, boolean drawBorderCondition, boolean showDots) {
		imageRect.left = (int) (-bounds.width() / 2);
		imageRect.top = (int) (-bounds.height() / 2);
		imageRect.right = (int) (bounds.width() / 2);
		imageRect.bottom = (int) (bounds.height() / 2);
		if (drawBorderCondition) {
			borderDrawable.setBounds(imageRect);
			borderDrawable.setArcVisible(showDots);
			borderDrawable.draw(canvas);
		}
	}

	private void appendFreeformPath(TransformableItem obj, Matrix matrix, Path path) {
		PointF2 p = new PointF2();
		// Each outline polyline becomes its own subpath; get(0) requires every polyline to hold at
		// least one point.
		for (List<PointF2> polyline : obj.getOutline()) {
			MatrixUtils.mapVector(matrix, polyline.get(0), p);
			path.moveTo(p.x, p.y);
			for (int i = 1; i < polyline.size(); i++) {
				MatrixUtils.mapVector(matrix, polyline.get(i), p);
				path.lineTo(p.x, p.y);
			}
		}
	}

	@Override
	public void draw(Canvas canvas, Matrix matrix, TransformableItem obj) {

		MatrixUtils.mapRect(matrix, obj.getBounds(), boundsRect);
		MatrixUtils.mapRect(matrix, obj.getDrawRect(), imageBounds);

		if (alphaOverride) {
			bitmapPaint.setAlpha(128);
		}

		// This save is matched by the restore at the end, which undoes the transforms and any crop
		// clip.
		canvas.save();
		canvas.translate(boundsRect.centerX(), boundsRect.centerY());
		canvas.rotate(obj.getMainHandle().getRotation());
		if (obj.isFlipX()) {
			canvas.scale(-1f, 1f);
		}

		// The frame is drawn before the shift to the image corner, so it stays centred on the
		// bounds. It appears only for items that are selected and resizable.
		drawBorder(boundsRect, canvas, obj.isSelected() && obj.canResize(), false);

		// Moves the origin from the bounds centre to the image's top-left corner. For example, a
		// centre at (200,150) with an image corner at (150,120) gives a delta of (50,30).
		float centerDeltaX = boundsRect.centerX() - imageBounds.left;
		float centerDeltaY = boundsRect.centerY() - imageBounds.top;
		canvas.translate(-centerDeltaX, -centerDeltaY);
		if (obj.hasModel() && !alphaOverride) {
			drawClip(canvas, matrix, obj);
		}

		boolean custom = obj instanceof CustomProductShape;
		if (!custom) {
			// A null entry or null value means no bitmap is available, and the placeholder branch
			// runs instead.
			MemoryCache.MemoryEntry memoryEntry = BaseElvozoApplication.getInstance2().getStorage().getOrLoad(obj.createDescriptor(), obj, true);
			boolean hasBitmap = memoryEntry != null && memoryEntry.value != null ? true : false;
			if (hasBitmap) {
				Bitmap bitmap = (Bitmap) memoryEntry.value;
				// A single factor from the width is used for both axes, keeping the bitmap's
				// aspect ratio. For example, a 100px image width over a 400px bitmap gives 0.25.
				float sx = imageBounds.width() / bitmap.getWidth();
				canvas.scale(sx, sx);
				canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
			} else {
				// Returns to the bounds centre so the placeholder rectangles below are centred.
				canvas.translate(centerDeltaX, centerDeltaY);
				if (custom) {
					textPaint.setColor(0x0000000);
				} else {
					textPaint.setColor(0x80ffffff);
				}
				// Product items fill the image rect size, and other model items fill the bounds
				// size; items with neither get no rectangle.
				if (obj instanceof ProductItem) {
					canvas.drawRect(-imageBounds.width() / 2, -imageBounds.height() / 2, imageBounds.width() / 2, imageBounds.height() / 2, textPaint);
				} else if (obj.hasModel()) {
					canvas.drawRect(-boundsRect.width() / 2, -boundsRect.height() / 2, boundsRect.width() / 2, boundsRect.height() / 2, textPaint);
				}
				drawBorder(boundsRect, canvas, this.sketchView.getSketchManager().getCurrentSelection() == obj, false);

			}
		}
		canvas.restore();
	}
}
