/*
 * Draws a text box rotated by its main handle. Its bounds are mapped through the matrix and the
 * canvas is turned about the box's top centre. A frame is drawn around the box while it is
 * selected, and the text is drawn from the box's top-left corner, with size and colour taken from
 * the shape.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.sketch.drawables.FrameDrawable;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.app.utils.RotatedTextOverlay;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.item.TextBoxItem;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.SizeAndIndices;

public class TextBoxRenderer extends BaseRenderer<TextBoxItem> {

	private final Rect textBounds = new Rect();

	FrameDrawable frameDrawable;
	private RotatedTextOverlay textOverlay;
	private SizeAndIndices sizeAndIndices = new SizeAndIndices();

	public TextBoxRenderer(SketchView sketchView) {
		super(sketchView);
		init();
	}

	private void init() {
		int edgeWidth = ViewUtils.dpToPx(2);
		int edgeRadius = ViewUtils.dpToPx(4);
		int shadowOffsetY = ViewUtils.dpToPx(2);
		int shadowRadius = ViewUtils.dpToPx(8);
		int arcWidth = ViewUtils.dpToPx(32);
		int arcHeight = ViewUtils.dpToPx(8);
		frameDrawable = new FrameDrawable(edgeWidth, edgeRadius, shadowOffsetY, shadowRadius, arcWidth, arcHeight, 0xff0065f7);
		textOverlay = new RotatedTextOverlay(sketchView.getContext());
	}

	@Override
	public void draw(Canvas canvas, Matrix transform, TextBoxItem shape) {
		canvas.save();
		Rect2 tb = shape.getBounds3();

		bounds.set(tb.position.x, tb.position.y, tb.getRight(), tb.getBottom());
		MatrixUtils.mapRect(transform, bounds);

		// Rotating about the top centre and then shifting left by half the width leaves the origin
		// at the box's top-left corner in the rotated frame.
		canvas.translate(bounds.centerX(), bounds.top);
		canvas.rotate(shape.getMainHandle().getRotation());
		canvas.translate(-bounds.width() / 2, 0);
		if (shape.isSelected()) {
			canvas.save();
			// The frame is centred, so its rectangle spans half the width and half the height on
			// each side of the origin.
			canvas.translate(bounds.width() / 2, bounds.height() / 2);
			textBounds.left = (int) (-bounds.width() / 2);
			textBounds.top = (int) -bounds.height() / 2;
			textBounds.right = (int) bounds.width() / 2;
			textBounds.bottom = (int) bounds.height() / 2;
			frameDrawable.setBounds(textBounds);
			frameDrawable.setArcVisible(true);
			frameDrawable.draw(canvas);
			canvas.restore();
		}
		float scale = getScale(transform);
		// Text size is the shape's own scale times the transform's scale.
		scale = shape.getScale()*scale;
		String text = shape.getText();
		// The wrap width is the box width plus 25 dp, or 0 when the mapped box has no width.
		textOverlay.setTextAndSize(text, scale, bounds.width() != 0f ? bounds.width() + ViewUtils.dpToPx(25) : 0, sizeAndIndices);
		// half-transparent text colors are drawn at half alpha
		if (Math.round(Color.alpha(shape.getController().getIndex())) == 128)   {
			textOverlay.setAlpha(.5f);
		}else  {
			textOverlay.setAlpha(1f);
		}
		textOverlay.drawWithColor(canvas, shape.getController().getIndex());
		canvas.restore();
	}

	private float getScale(Matrix transform) {
		return MatrixUtils.getScale(transform);
	}
}
