/*
 * Draws a sticker by mapping its bounds through the matrix and painting a drawable scaled to that
 * rectangle, with a translucent white overlay while the item is selected.
 */
package com.elvozo.app.sketch.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.sketch.SketchView;
import com.elvozo.app.utils.MatrixUtils;
import com.elvozo.sketch.item.StickerItem;
import com.elvozo.utils.geom.Rect2;

public class StickerRenderer extends BaseRenderer<StickerItem> {

	TextPaint fillPaint = new TextPaint();

	public StickerRenderer(SketchView sketchView) {
		super(sketchView);
		fillPaint.setColor(0x80ffffff);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
	}

	@Override
	public void draw(Canvas canvas, Matrix transform, StickerItem shape) {
		Rect2 tb = shape.getBounds();

		bounds.set(tb.position.x, tb.position.y, tb.getRight(), tb.getBottom());
		MatrixUtils.mapRect(transform, bounds);

		// the drawable is looked up once and cached on the shape
		Object tmp = shape.getProperties().get("icon");
		if (tmp == null) {
			// The resource is found among the app's drawables by the name returned from
			// updateBounds().getText(). The lookup runs only while no icon is stored, so a later
			// change to that name keeps the old drawable.
			tmp = ElvozoApplication.getElvozoApplication().getCacheManager().getCachedDrawable(sketchView.getResources().getIdentifier(
					shape.updateBounds().getText(), "drawable", sketchView.getContext().getPackageName()));
			shape.getProperties().put("icon", tmp);
		}
		Drawable drawable = (Drawable) tmp;

		// Bounds are truncated to whole pixels.
		drawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);

		drawable.draw(canvas);
		if (shape.isSelected()) {
			canvas.drawRect(bounds, fillPaint);
		}

	}

}
