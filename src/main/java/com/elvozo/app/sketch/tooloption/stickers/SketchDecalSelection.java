package com.elvozo.app.sketch.tooloption.stickers;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.GridLayoutManager.SpanSizeLookup;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;

import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.sketch.SketchToolPanel;
import com.elvozo.app.sketch.groundcontrol.SketchPresenter;
import com.elvozo.app.sketch.layouts.StickerGroupLayout;
import com.elvozo.app.viewfactory.ItemAdapter;
import com.elvozo.app.viewfactory.ItemClickListener;
import com.elvozo.app.viewfactory.TypeBasedViewFactoryRegistry;
import com.elvozo.app.viewfactory.ViewFactory;
import com.elvozo.app.views.MyTextView;
import com.elvozo.domain.StickerEntry;
import com.elvozo.domain.StickerGroup;
import com.elvozo.lists.Entries;
import com.elvozo.lists.EntriesUtils;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.TextEntry;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.sketch.tools.StickerTool;
import com.elvozo.utils.Clock;

import java.util.List;

/**
 * Sticker picker: a horizontal three-row grid of stickers grouped by StickerGroup, a labels row
 * that scrolls in step with it, a floating label for the current group, and one tab per group.
 */
public class SketchDecalSelection extends SketchToolPanel {
	private static final String TAG = "SketchDecalSelection";
	private LabelMeasurer helper;
	private RecyclerView labelsList;
	private RecyclerView stickersList;
	private Entries<Entry> data;
	private Entries<Entry> labelsData;
	private final List<StickerGroup> stickerGroups;
	private int overallXScroll = 0;
	private LinearLayout tabs;
	private int seperatorSize = toPixels(32);
	private MyTextView floatingStickyLabel;
	private long tabWasClickedTime;
	/**
	 * layoutTabs divides by a literal 3, so this value and that divisor must stay equal or group
	 * offsets drift from the grid.
	 */
	public static final int SPAN_COUNT = 3;
	private int[] sizes;

	public SketchDecalSelection(BaseActivity activity,
			SketchPresenter groundController, SketchManager modelsManager,
			SketchTool tool, ToolOption toolOption) {
		super(tool, groundController, modelsManager, activity, toolOption);
		helper = new LabelMeasurer(activity);
		stickerGroups = StickerManager.getInstance().getStickerGroups();
	}

	@Override
	public int getValue() {
		return R.layout.decal_selection_layout;
	}

	@Override
	public View inflateView() {
		super.inflateView();
		presenter.hideHorizontalContainer();
		labelsData = EntriesUtils.fromList(stickerGroups);

		// populateData and layoutTabs must run before the lists and tabs are set up, since they
		// fill data and each group's offset, width and textWidth.
		populateData(stickerGroups);
		layoutTabs(stickerGroups);
		setupStickers();
		setupLabels();
		setupTabs();
		view.setClickable(true);
		return view;
	}

	/**
	 * translate groups to a flat list where each group's stickers are followed by a spacer entry so that recycler
	 * view can automagically allocate correct sized views
	 */
	private void populateData(List<StickerGroup> groups) {
		data = new EntryList<Entry>();
		for (StickerGroup group : groups) {
			for (StickerEntry sticker : group.Stickers) {
				data.add(sticker);
			}
			// add an empty "stickers" so that next group
			// always starts after a seperator sized group of stickers
			data.add(new TextEntry("", ""));
		}
		// remove last spacing
		data.remove(data.size() - 1);
	}

	private void layoutTabs(List<StickerGroup> groups) {
		int offset = 0;
		for (int i = 0; i < groups.size(); i++) {
			StickerGroup group = groups.get(i);
			int stickersCount = group.Stickers.size();
			// Ceiling of count / 3, i.e. the number of three-sticker columns; 7 stickers give 3
			// columns, 0 stickers give 0.
			int rows = stickersCount / 3 + (stickersCount % 3 == 0 ? 0 : 1);
			int stickersWidth = (int) (rows * baseActivity.getResources().getDimension(R.dimen.sticker_list_item_size));
			// Width covers the sticker columns plus one separator, matching the spacer entry added
			// after each group in populateData. With an item size of 100px and 7 stickers the
			// width is 300 + seperatorSize.
			group.width = stickersWidth + seperatorSize;
			// Offsets are cumulative, so a group's offset equals the horizontal scroll at which it
			// starts.
			group.offset = offset;
			offset += group.width;
			group.textWidth = helper.measureWidth(group.getTitle());
		}
	}

	private void setupStickers() {
		TypeBasedViewFactoryRegistry factories = new TypeBasedViewFactoryRegistry();
		factories.register(StickerEntry.class, new StickerItemAdapter());
		// this view adapter is used as spacer between label groups,
		// a seperator of size seperatorSize will be between sticker groups
		factories.register(TextEntry.class, new SpacerAdapter(seperatorSize));

		ItemAdapter adapter = new ItemAdapter(stickersList, factories, new ItemClickListener() {
			@Override
			public void onItemLongClick(int position, Entry item, View view) {

			}

			@Override
			public void onItemClick(int position, Entry item, View view) {
				if (item instanceof StickerEntry) {

					bindItem(position, item);
				}
			}
		});
		final GridLayoutManager glm = new GridLayoutManager(baseActivity, SPAN_COUNT,
				GridLayoutManager.HORIZONTAL, false);
		glm.setSpanSizeLookup(new SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				Entry item = data.get(position);
				// Spacer entries take all SPAN_COUNT cells, filling a whole column so the next
				// group always starts in a fresh column.
				if (item instanceof TextEntry) {
					return SPAN_COUNT;
				} else {
					return 1;
				}
			}
		});
		stickersList.setLayoutManager(glm);
		stickersList.setAdapter(adapter);
		adapter.setItems(data);

		stickersList.addOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Accumulated dx is the grid's absolute horizontal scroll, compared against group
				// offsets and widths.
				overallXScroll += dx;
				// The labels row has no touch scrolling of its own and follows the grid by the
				// same dx.
				labelsList.scrollBy(dx, 0);
				updateStickyLabel(overallXScroll);
				int currentGroupIndex = groupIndexAt(overallXScroll);
				View v = tabs.getChildAt(currentGroupIndex);
				// For 2000 ms after a tab tap, scroll-driven highlighting is suppressed so the
				// smooth scroll does not move the highlight off the tapped tab.
				if (tabWasClickedTime + 2000 < Clock.now()) {
					clearTabHighlights();
					highlightTab(v);
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
	}

	private void setupLabels() {
		LinearLayoutManager llm = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
		labelsList.setLayoutManager(llm);
		labelsList.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// consume touches so the labels row is only scrolled along with the stickers
				return true;
			}
		});
		TypeBasedViewFactoryRegistry factories = new TypeBasedViewFactoryRegistry();
		factories.register(StickerGroup.class, new GroupLabelAdapter());
		ItemAdapter adapter = new ItemAdapter(labelsList, factories, null);
		labelsList.setAdapter(adapter);
		adapter.setItems(labelsData);

	}

	private void setupTabs() {

		ViewFactory<StickerGroupLayout, StickerGroup> factory = new GroupButtonAdapter(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for (StickerGroup group : stickerGroups) {
					if (group.getTitle().equalsIgnoreCase((String) v.getTag())) {
						// Scrolls by the difference between the group's start and the current
						// scroll, landing the grid at that group's first column.
						stickersList.smoothScrollBy(group.offset - overallXScroll, 0);
						break;
					}
				}
				clearTabHighlights();
				highlightTab(v);
				tabWasClickedTime = Clock.now();
			}
		});
		factory.setActivity(baseActivity);
		int i = 0;
		for (StickerGroup group : stickerGroups) {
			StickerGroupLayout b = factory.createView();
			factory.prepareView(b);
			factory.bindView(i, group, b, tabs);
			tabs.addView(b, b.getLayoutParams());
			i++;
		}
		// only after we layout the buttons do we know they're positions and dimensions,
		// and to measure them we must wait until their process is over,
		// this must be after tabs have been layed-out and so on next layout pass
		tabs.getViewTreeObserver().addOnGlobalLayoutListener(

		new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Removed first so this runs only on the first layout pass.
				removeLayoutListener(this);
				// When the first group has no stickers, the second group is highlighted and
				// scrolled to instead, which requires at least two groups.
				if (stickerGroups.get(0).Stickers.size() == 0) {
					int highLightIndex = 1;
					View view = tabs.getChildAt(highLightIndex);
					clearTabHighlights();
					highlightTab(view);
					stickersList.scrollBy(stickerGroups.get(highLightIndex).offset, 0);
				} else {
					highlightTab(tabs.getChildAt(0));

				}
			}
		});
	}

	private void removeLayoutListener(OnGlobalLayoutListener listener) {
		ViewTreeObserver vto = tabs.getViewTreeObserver();
		vto.removeOnGlobalLayoutListener(listener);
	}

	/**
	 * Sets the label according to where the scrolling is headed to. This is used to later hide the text, allowing
	 * another label to slide into the right location. It also sets a sticky label, just like in heading lists, in
	 * front of the adapter scrolling list
	 * 
	 * @param scrolledToPosition
	 *            - current position to which the list is scrolled
	 */
	public void updateStickyLabel(int scrolledToPosition) {
		int currentGroupIndex = groupIndexAt(scrolledToPosition);
		StickerGroup currentGroup = stickerGroups.get(currentGroupIndex);
		int leftMargin = 0;
		int nextGroupIndex = currentGroupIndex + 1;
		if (nextGroupIndex < stickerGroups.size()) {
			StickerGroup nextGroup = stickerGroups.get(nextGroupIndex);
			// Example: next group at offset 1000, scroll at 950, label text 80px wide: distance is
			// 50, so leftMargin is 30 and the floating label is pushed 30px left as the next label
			// arrives.
			int distanceToNextLabel = nextGroup.offset - scrolledToPosition;
			if (currentGroup.textWidth > distanceToNextLabel) {
				// show only part of the label
				leftMargin = currentGroup.textWidth - distanceToNextLabel;
			} else {
				// show full label
				leftMargin = 0;
			}
		} else {
			leftMargin = 0;
		}


		// so we only see a clipped label under the sticky header
		setLabelMargin(-leftMargin);

		// hide the bottom label we're scrolling over
		for (int i = 0; i < labelsList.getChildCount(); i++) {
			View labelItem = labelsList.getChildAt(i);
			// The first visible label sits under the floating label and is hidden; all others are
			// shown.
			if (i == 0) {
				labelItem.setVisibility(View.INVISIBLE);
			} else {
				labelItem.setVisibility(View.VISIBLE);
			}
		}
		floatingStickyLabel.setText(currentGroup.getTitle());
	}

	private void setLabelMargin(int leftMargin) {
		((MarginLayoutParams) floatingStickyLabel.getLayoutParams()).leftMargin = leftMargin;
	}

	@Override
	public void bindItem(int position, Entry entry) {
		// Clears the current selection and closes the palette before adding the sticker.
		sketchManager.setCurrentSelection(null);
		presenter.hidePalette();
		StickerManager.getInstance().addRecentSticker((StickerEntry) entry);
		presenter.showHorizontalContainer();
		// The sticker is added only when the tool is a StickerTool; it is recorded as recent
		// either way.
		if (this.tool instanceof StickerTool) {
			((StickerTool) this.tool).addSticker((StickerEntry) entry);
		}
	}

	private void highlightTab(View v) {
		v.setBackgroundDrawable(baseActivity.getResources().getDrawable(R.drawable.tabs_selected));
	}

	private void clearTabHighlights() {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View v = tabs.getChildAt(i);
			v.setBackgroundDrawable(null);
		}

	}

	/**
	 * Returns the index of the group whose [offset, offset + width) contains the position, or -1
	 * when none does.
	 */
	private int groupIndexAt(int position) {
		int result = -1;
		List<StickerGroup> list = StickerManager.getInstance().getStickerGroups();
		for (int index = 0; index < list.size(); index++) {
			StickerGroup g = list.get(index);
			if (position >= g.offset && position < g.offset + g.width) {
				result = index;
				break;
			}
		}
		return result;
	}
}
