/*
 * Maps shape classes to the renderers that draw them, and draws single shapes, the background and
 * the foreground for SketchDrawer. drawShape looks up the renderer by the shape's exact class and
 * then asks the SketchView whether the shape is ignored. A composite without its own entry is
 * opened, and its children go through the same path. drawForeground reads the current selection
 * from the view's sketch manager to draw a measure overlay and selection handles.
 */
package com.elvozo.app.sketch;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.elvozo.app.sketch.render.AngleRenderer;
import com.elvozo.app.sketch.render.BaseRenderer;
import com.elvozo.app.sketch.render.CircleRenderer;
import com.elvozo.app.sketch.render.CornerRenderer;
import com.elvozo.app.sketch.render.CursorRenderer;
import com.elvozo.app.sketch.render.DimensionRenderer;
import com.elvozo.app.sketch.render.FloorPlanRenderer;
import com.elvozo.app.sketch.render.GridRenderer;
import com.elvozo.app.sketch.render.LineRenderer;
import com.elvozo.app.sketch.render.MeasureRenderer;
import com.elvozo.app.sketch.render.ObjectRenderer;
import com.elvozo.app.sketch.render.PathRenderer;
import com.elvozo.app.sketch.render.FreehandRenderer;
import com.elvozo.app.sketch.render.HandleRenderer;
import com.elvozo.app.sketch.render.RectRenderer;
import com.elvozo.app.sketch.render.StickerRenderer;
import com.elvozo.app.sketch.render.TextBoxRenderer;
import com.elvozo.sketch.item.AngleShape;
import com.elvozo.sketch.item.ArrowItem;
import com.elvozo.sketch.item.BoxItem;
import com.elvozo.sketch.item.CircleCropBox;
import com.elvozo.sketch.item.CropBox;
import com.elvozo.sketch.item.CustomProductShape;
import com.elvozo.sketch.item.DecalShape;
import com.elvozo.sketch.item.FreehandCropShape;
import com.elvozo.sketch.item.LineShape;
import com.elvozo.sketch.item.LockedShape;
import com.elvozo.sketch.item.MeasureShape;
import com.elvozo.sketch.item.OvalShape;
import com.elvozo.sketch.item.PathShape;
import com.elvozo.sketch.item.ProductItem;
import com.elvozo.sketch.item.Zoomer;
import com.elvozo.sketch.item.SpaceItem;
import com.elvozo.sketch.item.StickerItem;
import com.elvozo.sketch.item.TextBoxItem;
import com.elvozo.sketch.model.CompositeShape;
import com.elvozo.sketch.model.SketchShape;

import java.util.HashMap;

public class ShapeRendererRegistry {

	private static final String TAG = "v";
	/**
	 * Keyed by exact runtime class, and one renderer instance may serve several keys.
	 */
	private final HashMap<Class, BaseRenderer> renderersByType = new HashMap<>();
	private GridRenderer backgroundRenderer;
	private CursorRenderer foregroundRenderer;
	private final boolean showGrid = false;
	private final boolean snapToGrid = false;
	private SketchView sketchView;
	private MeasureRenderer measureRenderer;
	private HandleRenderer handleRenderer;

	public ShapeRendererRegistry(SketchView sketchView) {
		this.sketchView = sketchView;

		renderersByType.put(MeasureShape.class, new MeasureRenderer(sketchView));
		renderersByType.put(ArrowItem.class, new DimensionRenderer(sketchView));
		renderersByType.put(TextBoxItem.class, new TextBoxRenderer(sketchView));
		// One RectRenderer instance serves both box and oval shapes.
		RectRenderer rectRenderer = new RectRenderer(sketchView);
		renderersByType.put(BoxItem.class, rectRenderer);
		renderersByType.put(OvalShape.class, rectRenderer);
		renderersByType.put(LineShape.class, new LineRenderer(sketchView));
		renderersByType.put(AngleShape.class, new AngleRenderer(sketchView));
		renderersByType.put(PathShape.class, new FreehandRenderer(sketchView));
		// The same ObjectRenderer draws decals, products, spaces, custom products and locked
		// shapes.
		ObjectRenderer objectRenderer = new ObjectRenderer(sketchView);
		renderersByType.put(DecalShape.class, objectRenderer);
		renderersByType.put(ProductItem.class, objectRenderer);
		renderersByType.put(SpaceItem.class, objectRenderer);
		renderersByType.put(CustomProductShape.class, objectRenderer);
		renderersByType.put(LockedShape.class, objectRenderer);
		renderersByType.put(CropBox.class, new CornerRenderer(sketchView));
		renderersByType.put(CircleCropBox.class, new CircleRenderer(sketchView));
		renderersByType.put(FreehandCropShape.class,new PathRenderer(sketchView));
		renderersByType.put(StickerItem.class, new StickerRenderer(sketchView));
		renderersByType.put(Zoomer.class, new FloorPlanRenderer(sketchView));
		// A second MeasureRenderer, separate from the one registered for MeasureShape above, used
		// only for the selected-measure overlay in drawForeground.
		measureRenderer = new MeasureRenderer(sketchView);
		handleRenderer = new HandleRenderer(sketchView);
	}

	/**
	 * The lookup uses the exact runtime class, so a subclass of a registered type is not drawn
	 * unless it is registered itself. Ignored shapes and unregistered ones other than composites
	 * are skipped silently.
	 */
	public void drawShape(Canvas canvas, Matrix matrix, SketchShape shape) {
		if (renderersByType.containsKey(shape.getClass())) {
			BaseRenderer renderer = renderersByType.get(shape.getClass());
			// The ignore check comes after the lookup, so a registered but ignored shape is
			// skipped and never reaches the composite branch.
			if (sketchView.isNotIgnored(shape)) {
				renderer.draw(canvas, matrix, shape);
			}
		} else if (shape instanceof CompositeShape && sketchView.isNotIgnored(shape)) {
			// A bubble and other composites are drawn as their children.
			for (SketchShape child : ((CompositeShape) shape).getChildren()) {
				// Each child goes through the same lookup, so nested composites are opened level
				// by level. Children of an ignored composite are not drawn through this branch.
				drawShape(canvas, matrix, child);
			}
		}
	}

	/**
	 * The background renderer is handed a null shape and is skipped while the field is null.
	 */
	public void drawBackground(Canvas canvas, Matrix matrix) {
		if (backgroundRenderer != null) {
			backgroundRenderer.draw(canvas, matrix, null);
		}
	}

	/**
	 * The measure overlay and the selected shape's handles are drawn first, so the cursor ends up
	 * on top of them.
	 */
	public void drawForeground(Canvas canvas, Matrix matrix) {
		// The selection may be null. instanceof is then false, so no measure overlay is drawn, but
		// the null still goes to the handle renderer.
		SketchShape selected = sketchView.getSketchManager().getCurrentSelection();
		if (selected instanceof MeasureShape) {
			measureRenderer.draw(canvas, matrix, (MeasureShape) selected);
		}
		handleRenderer.draw(canvas, matrix, selected);
		if (foregroundRenderer != null) {
			foregroundRenderer.draw(canvas, matrix, null);
		}
	}
}
