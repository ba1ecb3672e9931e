/*
 * Builds one inflated ToolOptionView per SketchElement for a context-menu row, in action order and
 * not yet attached to a parent. Each view gets the action's title and icon, a ring of 36 or 48dp
 * depending on small, and extra ring styling for the color, stroke and style actions. Its click
 * handler binds the shape to the action before passing the click on. Widths carry across views:
 * they start at 60dp, and a wider single-line title raises the width for that view and every later
 * one, never lowering it.
 */
package com.elvozo.app.sketch.groundcontrol;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvozo.android.R;
import com.elvozo.app.sketch.ToolOptionView;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.item.ArrowItem;
import com.elvozo.sketch.item.MeasureShape;
import com.elvozo.sketch.item.PathShape;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.SketchShape;

import java.util.ArrayList;
import java.util.List;

public class ContextMenuHelper {

	public List<ToolOptionView> createToolOptionViews(final Context context,
			final List<SketchElement> actions,
			final SketchShape item,
			final android.view.View.OnClickListener clickListener,
			boolean small) {
		List<ToolOptionView> views = new ArrayList<ToolOptionView>();

		int contentSizeW = 0;

		for (int j = 0; j < actions.size(); j++) {
			final SketchElement action = actions.get(j);
			final ToolOptionView toolOptionView = (ToolOptionView) View.inflate(
					context, R.layout.sketch_context_menu_option_view, null);

			// Width example at density 2: 60dp is 120px. Titles measuring 100, 150 and 90px
			// produce views 120, 150 and 150px wide, because the earlier views are not widened
			// afterwards.
			final int baseW = contentSizeW == 0 ? toolOptionView.dpToPixels(60)
					: contentSizeW;
			contentSizeW = baseW;

			TextView text = toolOptionView.getBottomText();
			text.setText(action.getTitle());
			text.getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
			toolOptionView.getRing().setResId(action.getIconRes());
			if (small) {
				toolOptionView
						.getRing()
						.setLayoutParams(
								new LinearLayout.LayoutParams(toolOptionView
										.dpToPixels(36), toolOptionView
										.dpToPixels(36)));
				toolOptionView.getRing().setResIdMargin(0);
			} else {
				toolOptionView
						.getRing()
						.setLayoutParams(
								new LinearLayout.LayoutParams(toolOptionView
										.dpToPixels(48), toolOptionView
										.dpToPixels(48)));
			}
			toolOptionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action is bound to the shape before the outer listener runs, so that
					// listener sees the action already set up.
					action.setItem(item);
					action.isSelectable();
					if (clickListener != null) {
						clickListener.onClick(v);
					}
				}
			});
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			if (action.getId().equals(
					StickerManager.getInstance().colorAction.getId())) {
				// The controller's index becomes the inner color. The radius is passed as 18dp
				// already converted to pixels, because RingView draws the stored value unchanged.
				IndexedItem colorItem = item.getController();
				if (colorItem != null) {
					toolOptionView.getRing().setInnerColor(
							colorItem.getIndex());
					toolOptionView.getRing().setInnerRadiusInDP(
							toolOptionView.dpToPixels(18));
				}
			} else if (action.getId().equals(
					StickerManager.getInstance().strokeAction.getId())) {
				// The stroke action casts the shape to PathShape, so a different shape type throws
				// ClassCastException here.
				toolOptionView.getRing().setInnerColor(Color.WHITE);
				toolOptionView
						.getRing()
						.setInnerRadiusInDP(
								((PathShape) item).getStroke().getIndex());
			} else if (action.getId().equals(
					StickerManager.getInstance().styleAction.getId())) {
				// The style action uses the measure style index or the arrow width as the ring's
				// image resource. Other shape types keep the action's own icon.
				if (item instanceof MeasureShape) {
					toolOptionView.getRing().setResId(
							((MeasureShape) item).getStyle().getIndex());
				} else if (item instanceof ArrowItem) {
					ArrowItem arrowItem = ((ArrowItem) item);
					toolOptionView.getRing().setResId(
							arrowItem.getArrowRef().getWidth());
				}
			}
			// A small ring is transparent, which takes precedence over the green background of the
			// add-to-cart action.
			if (small) {
				toolOptionView.getRing().setBgColor(Color.TRANSPARENT);
			} else if (action.getId().equals(
					StickerManager.getInstance().addToCartAction.getId())) {
				toolOptionView.getRing().setBgColor(
						toolOptionView.getResources().getColor(
								R.color.elvozo_green));
			} else {
				toolOptionView.getRing().setBgColor(
						toolOptionView.getResources().getColor(R.color.black_80));
			}
			text.setSingleLine(true);
			// A zero measure spec is UNSPECIFIED in both directions, so the measured width is the
			// text's natural single-line width.
			text.measure(0, 0);
			if (text.getMeasuredWidth() > baseW) {
				contentSizeW = text.getMeasuredWidth();
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					contentSizeW, toolOptionView.dpToPixels(84));
			toolOptionView.setLayoutParams(layoutParams);
			// The params set just above are LinearLayout params, which extend MarginLayoutParams,
			// so this cast always succeeds.
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolOptionView
					.getLayoutParams();
			// Only the first view gets an 8dp left margin, and every view gets 8dp on the right,
			// which keeps the gaps even at 8dp.
			lp.setMargins(j == 0 ? toolOptionView.dpToPixels(8) : 0, 0,
					toolOptionView.dpToPixels(8), 0);
			views.add(toolOptionView);
		}

		return views;
	}

}
