/*
 * Builds a horizontal row of ring buttons, one per ArrowStyle from the StickerManager's style
 * list, and applies the tapped style to the tool option. inflateView runs each style through the
 * inner RingAdapter's createView, prepareView and bindView, then adds the ring to the container. A
 * click calls bindItem, which changes the option and builds a ToolOptionView preview. The preview
 * goes to the presenter together with the option's index.
 */
package com.elvozo.app.sketch.tooloption;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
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
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.style.ArrowStyle;

import java.util.Iterator;

public class SketchMeasureLengthSelection extends SketchToolPanel {
	private LinearLayout container;

	@Override
	public int getValue() {
		return R.layout.selection_layout_tablet;
	}

	/**
	 * Inner so its click handlers can reach the panel's bindItem and toolOption; the position
	 * passed to bindView is the one later handed to bindItem.
	 */
	class RingAdapter extends BaseViewFactory<RingView, ArrowStyle> {

		public RingAdapter() {
			super(0);
		}

		@Override
		public RingView createView() {
			return new RingView(SketchMeasureLengthSelection.this.baseActivity);
		}

		@Override
		public void prepareView(RingView view) {
			// inflateView reads these params back as LinearLayout.LayoutParams, so prepareView
			// must run before that; without it the later cast and setMargins fail.
			view.setLayoutParams(new LinearLayout.LayoutParams(toPixels(48), toPixels(48)));
		}

		@Override
		public void bindView(int position, final ArrowStyle item, RingView view,
				ViewGroup parent) {
			view.setResId(item.getIndex());
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SketchMeasureLengthSelection.this.bindItem(position, item);
				}
			});
			// Reference comparison: only the exact instance that is the option's current value is
			// drawn selected.
			if (toolOption.getListener() == item) {
				view.setSolidSelection();
			}
		}

	}

	public SketchMeasureLengthSelection(BaseActivity activity,
			SketchPresenter groundController, SketchManager modelsManager,
			SketchTool tool, ToolOption toolOption) {
		super(tool, groundController, modelsManager, activity, toolOption);
	}

	@Override
	protected void bindItem(int position, Entry entry) {
		tool.changeOption(toolOption, entry);
		// Reads the option's value back after changeOption instead of using entry; a value that is
		// not an ArrowStyle throws ClassCastException.
		ArrowStyle item = (ArrowStyle) toolOption.getListener();
		int resId = item.getIndex();
		ToolOptionView toolOptionView = (ToolOptionView) baseActivity.inflate(R.layout.tool_option_view);
		toolOptionView.getRing().setInnerRadiusInDP(ViewUtils.dpToPx(20));
		toolOptionView.getRing().setResId(resId);
		toolOptionView.getBottomText().setText(toolOption.getIconName());
		// indexOf gives -1 when this option is not in the tool's option list, and the presenter
		// receives that value unchanged.
		int toolOptionIndex = tool.getOptions().indexOf(toolOption);
		// Draws a one-pixel black shadow, offset one pixel right and down, behind the caption
		// text.
		toolOptionView.getBottomText().getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
		presenter.restoreFromPalette(toolOptionIndex, toolOptionView);
	}

	@Override
	public View inflateView() {
		super.inflateView();


		ViewFactory<RingView, ArrowStyle> adapter = new RingAdapter();
		adapter.setActivity(baseActivity);
		int p = 0;
		StickerManager manager = StickerManager.getInstance();
		Iterator<ArrowStyle> stickerIterator = manager.getStyleStickers().iterator();
		while (stickerIterator.hasNext()) {
			ArrowStyle line = stickerIterator.next();
			RingView ring = adapter.createView();
			adapter.prepareView(ring);
			// p counts rings from 0 in iteration order and is the position a click later passes to
			// bindItem.
			adapter.bindView(p, line, ring, container);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ring.getLayoutParams();
			// The margin is 10 dp on each side in debug builds and 5 dp otherwise, with no
			// vertical margin.
			int px = ViewUtils.dpToPx(ElvozoApplication.getElvozoApplication().isDebugBuild() ? 10 : 5);
			params.setMargins(px, 0, px, 0);
			container.addView(ring, params);
			p++;
		}

		return view;
	}
}
