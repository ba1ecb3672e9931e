/*
 * Shows one ring button per stroke width from StickerManager. On a tap, it sets that width both on
 * the tool option and on the brush tool's stroke model, then sends a ToolOptionView preview to the
 * presenter. inflateView runs each item through the inner RingAdapter's createView, prepareView
 * and bindView before adding it to the container. A click routes back into bindItem with the
 * item's position in the list.
 */
package com.elvozo.app.sketch.tooloption;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.sketch.SketchToolPanel;
import com.elvozo.app.sketch.ToolOptionView;
import com.elvozo.app.sketch.groundcontrol.RingView;
import com.elvozo.app.sketch.groundcontrol.SketchPresenter;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.viewfactory.BaseViewFactory;
import com.elvozo.app.viewfactory.ViewFactory;
import com.elvozo.lists.Entry;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.NumberedItem;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;

import java.util.Iterator;

public class SketchStrokeSelection extends SketchToolPanel {
	private LinearLayout container;

	@Override
	public int getValue() {
		return R.layout.selection_layout_tablet;
	}

	class RingAdapter extends BaseViewFactory<RingView, NumberedItem> {

		public RingAdapter() {
			super(0);
		}

		@Override
		public RingView createView() {
			// createView already sets LinearLayout.LayoutParams, which inflateView later casts and
			// edits; every ring also gets toPixels(10) padding on all sides and the selector
			// background.
			RingView view = new RingView(SketchStrokeSelection.this.baseActivity);
			view.setLayoutParams(new LinearLayout.LayoutParams(toPixels(48), toPixels(48)));
			int p = toPixels(10);
			view.setPadding(p, p, p, p);
			view.setBackgroundResource(R.drawable.sketch_view_im_my_room_btn_selector);
			return view;
		}

		@Override
		public void bindView(int position, final NumberedItem item, RingView view,
				ViewGroup parent) {
			// Each NumberedItem supplies two values: getIndex drives the inner radius and getCount
			// the drawable resource, which bindItem reuses for the preview ring.
			view.setInnerRadiusInDP(item.getIndex());
			view.setResId(item.getCount());
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SketchStrokeSelection.this.bindItem(position, item);
				}
			});
			// Reference equality, so only the instance currently held by the option shows as
			// selected.
			if (toolOption.getListener() == item) {
				view.setSolidSelection();
			}
		}

		@Override
		public void prepareView(RingView view) {
			// Runs after createView and before bindView in inflateView, giving every ring a white
			// inner colour.
			view.setInnerColor(Color.WHITE);
		}
	}

	public SketchStrokeSelection(BaseActivity activity, SketchPresenter groundController,
			SketchManager modelsManager, SketchTool tool, ToolOption toolOption) {
		super(tool, groundController, modelsManager, activity, toolOption);
	}

	@Override
	protected void bindItem(int position, Entry entry) {
		tool.changeOption(toolOption, entry);
		// Passes the same entry to the brush tool's stroke model, so the change reaches beyond
		// this tool's own option.
		sketchManager.getToolRegistry().getBrushTool().getStrokeModel().setListener(entry);
		// The cast throws ClassCastException for an entry that is not a NumberedItem; clicks from
		// this panel's typed adapter pass only NumberedItems.
		NumberedItem item = (NumberedItem) entry;
		ToolOptionView toolOptionView = (ToolOptionView) baseActivity.inflate(R.layout.tool_option_view);
		toolOptionView.getRing().setResId(item.getCount());
		toolOptionView.getBottomText().setText(toolOption.getIconName());
		// -1 when the option is not in the tool's list; the presenter receives it unchanged.
		int toolOptionIndex = tool.getOptions().indexOf(toolOption);
		toolOptionView.getBottomText().getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
		presenter.restoreFromPalette(toolOptionIndex, toolOptionView);
	}

	@Override
	public View inflateView() {
		super.inflateView();


		ViewFactory<RingView, NumberedItem> adapter = new RingAdapter();
		adapter.setActivity(baseActivity);
		int p = 0;
		StickerManager manager = StickerManager.getInstance();
		Iterator<NumberedItem> stickerIterator = manager.getStrokeWidths().iterator();
		while (stickerIterator.hasNext()) {
			NumberedItem line = stickerIterator.next();
			RingView ring = adapter.createView();
			adapter.prepareView(ring);
			adapter.bindView(p, line, ring, container);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ring.getLayoutParams();
			// Fixed 10 dp left and right margins; top and bottom stay zero.
			int px = ViewUtils.dpToPx(10);
			params.setMargins(px, 0, px, 0);
			container.addView(ring, params);
			p++;
		}

		return view;
	}
}
