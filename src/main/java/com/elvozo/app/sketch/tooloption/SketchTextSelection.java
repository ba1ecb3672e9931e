/*
 * Lists the font sizes from StickerManager as a row of ring buttons. When one is tapped, it
 * becomes the tool option's value and the presenter shows a text-size preview carrying the entry's
 * title. inflateView feeds each FontSizeItem through the inner RingAdapter and adds the ring to
 * the container. The click handler sends the item and its position to bindItem.
 */
package com.elvozo.app.sketch.tooloption;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvozo.android.R;
import com.elvozo.app.sketch.SketchToolPanel;
import com.elvozo.app.sketch.ToolOptionView;
import com.elvozo.app.sketch.groundcontrol.RingView;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.viewfactory.BaseViewFactory;
import com.elvozo.app.viewfactory.ViewFactory;
import com.elvozo.lists.Entry;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.style.FontSizeItem;

import java.util.Iterator;

public class SketchTextSelection extends SketchToolPanel {
	private LinearLayout container;

	@Override
	public int getValue() {
		return R.layout.selection_layout_tablet;
	}

	class RingAdapter extends BaseViewFactory<RingView, FontSizeItem> {

		public RingAdapter() {
			super(0);
		}

		@Override
		public RingView createView() {
			return new RingView(SketchTextSelection.this.baseActivity);
		}

		@Override
		public void prepareView(RingView view) {
			// prepareView is the only step here that sets layout params, so inflateView's cast of
			// getLayoutParams depends on it running first.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(toPixels(48), toPixels(48));
			int p = toPixels(20);
			view.setPadding(p, p, p, p);
			view.setLayoutParams(params);
		}

		@Override
		public void bindView(final int position, final FontSizeItem item, final RingView view,
				ViewGroup parent) {
			// Only a click handler and the selection state are bound; the ring gets no
			// item-specific image.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SketchTextSelection.this.bindItem(position, item);
				}
			});
			if (toolOption.getListener() == item) {
				view.setSolidSelection();
			}
		}
	}

	protected SketchTextSelection() {
		super(null, null, null, null, null);
	}

	@Override
	protected void bindItem(int position, Entry entry) {
		tool.changeOption(toolOption, entry);
		// Taken after changeOption; -1 if the option is not in the tool's list.
		int toolOptionIndex = tool.getOptions().indexOf(toolOption);
		ToolOptionView toolOptionView = (ToolOptionView) baseActivity.inflate(R.layout.tool_option_view);
		toolOptionView.getBottomText().getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
		// The caption is the chosen entry's title, while the ring always shows the fixed text_size
		// drawable.
		toolOptionView.getBottomText().setText(entry.getTitle());
		toolOptionView.getRing().setResId(R.drawable.text_size);
		presenter.restoreFromPalette(toolOptionIndex, toolOptionView);
	}

	@Override
	public View inflateView() {
		super.inflateView();


		ViewFactory<RingView, FontSizeItem> adapter = new RingAdapter();
		adapter.setActivity(baseActivity);
		int p = 0;
		StickerManager manager = StickerManager.getInstance();
		Iterator<FontSizeItem> stickerIterator = manager.getSizeStickers().iterator();
		while (stickerIterator.hasNext()) {
			FontSizeItem size = stickerIterator.next();
			RingView ring = adapter.createView();
			adapter.prepareView(ring);
			adapter.bindView(p, size, ring, container);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ring.getLayoutParams();
			// 10 dp on left and right, none vertically.
			int px = ViewUtils.dpToPx(10);
			params.setMargins(px, 0, px, 0);
			container.addView(ring, params);
			p++;
		}

		return view;
	}
}
