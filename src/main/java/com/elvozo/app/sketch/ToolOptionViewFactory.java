/*
 * Builds the tile views for tool options and global actions. createView picks a builder by item
 * kind and, for options, by label. Each builder inflates the tool option layout, sets up its ring
 * and sets a shadowed caption. getItemType reports the option's width as the view type.
 */
package com.elvozo.app.sketch;

import android.graphics.Color;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.sketch.groundcontrol.ItemViewFactory;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.GlobalAction;
import com.elvozo.sketch.SketchModelItem;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.ArrowHeadStyle;
import com.elvozo.sketch.style.ArrowStyle;

public class ToolOptionViewFactory implements ItemViewFactory<View, Object> {
	private static final String TAG = "ad";

	private final BaseActivity activity;

	public ToolOptionViewFactory(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createView(int type, Object item) {
		View view = null;
		// Labels are compared ignoring case, and a model item with any other label yields null.
		if (item instanceof SketchModelItem) {
			ToolOption toolOption = ((SketchModelItem) item).getModel();
			if (toolOption.getLabel().equalsIgnoreCase("Color")) {
				view = createColorView(toolOption);
			} else if (toolOption.getLabel().equalsIgnoreCase("Stroke")) {
				view = createStrokeView(toolOption);
			} else if (toolOption.getLabel().equalsIgnoreCase("Style")) {
				view = createStyleView(toolOption);
			} else if (toolOption.getLabel().equalsIgnoreCase("Arrow")) {
				view = createToolView(toolOption);
			}
		} else if (item instanceof GlobalAction) {

			view = createActionView((GlobalAction) item);
		} else {
			// Any item that is neither a model item nor a global action throws, null included.
			throw new IllegalStateException();
		}

		return view;
	}

	private View createToolView(ToolOption toolOption) {
		ToolOptionView result = (ToolOptionView) activity.inflate(R.layout.tool_option_view);
		ArrowHeadStyle arrowHeadStyle = (ArrowHeadStyle) toolOption.getListener();
		// The arrow head style's width is passed as the ring's resource id.
		result.getRing().setResId(arrowHeadStyle.getWidth());
		result.getBottomText().setText(toolOption.getIconName());
		// Gives the caption a black shadow of radius 1, offset 1 px right and down; every builder
		// does the same.
		result.getBottomText().getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
		return result;
	}

	private View createStyleView(ToolOption toolOption) {
		ToolOptionView result = (ToolOptionView) activity.inflate(R.layout.tool_option_view);
		ArrowStyle arrowHeadStyle = (ArrowStyle) toolOption.getListener();
		result.getRing().setResId(arrowHeadStyle.getIndex());
		result.getBottomText().setText(toolOption.getIconName());
		result.getBottomText().getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
		return result;
	}

	private View createActionView(GlobalAction action) {
		ToolOptionView result = (ToolOptionView) activity.inflate(R.layout.tool_option_view);
		result.getBottomText().setText(action.getTitle());
		result.getRing().setResId(R.drawable.products_list);
		result.getBottomText().getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
		return result;
	}

	private View createStrokeView(ToolOption toolOption) {
		ToolOptionView result = (ToolOptionView) activity.inflate(R.layout.tool_option_view);
		// For strokes, the numbered item's index sets the inner radius and its count sets the ring
		// resource.
		result.getRing().setInnerRadiusInDP(((NumberedItem) toolOption.getListener()).getIndex());
		result.getRing().setResId(((NumberedItem) toolOption.getListener()).getCount());
		result.getBottomText().setText(toolOption.getIconName());
		result.getBottomText().getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
		return result;
	}

	private View createColorView(ToolOption toolOption) {
		ToolOptionView result = (ToolOptionView) activity.inflate(R.layout.tool_option_view);
		// Colour tiles get dpToPx(14) as their inner radius and are filled with the colour stored
		// as the item's index.
		result.getRing().setInnerRadiusInDP(ViewUtils.dpToPx(14));
		int color = ((IndexedItem) toolOption.getListener()).getIndex();
		result.getRing().setInnerColor(color);
		// A colour that is not fully opaque gets the opacity background. 0x80FF0000 has alpha 128
		// and gets it, while 0xFFFF0000 has alpha 255 and does not.
		if (Color.alpha(color) != 255) {
			result.getRing().setResId(R.drawable.opacity_colors);
		}
		result.getBottomText().getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
		result.getBottomText().setText(toolOption.getIconName());
		return result;
	}

	@Override
	public int getItemType(Object item) {
		int jes = ((ToolOption) item).getWidth();
		return jes;
	}
}
