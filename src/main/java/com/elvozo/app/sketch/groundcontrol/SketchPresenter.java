/*
 * Drives the on-screen controls of a sketch editor. A primary button opens a grid of level-one
 * tools built from one adapter. A horizontal strip shows level-two items from a second adapter. A
 * palette panel grows out of a ghost item, and a context menu can be shown for a selected shape.
 * The methods share the state fields isVerticalContainerClosed, currVerticalIndex, isPaletteShown,
 * isContextMenuVisible and isHidden, and report user choices to a RingSelectionListener. That
 * listener is used without null checks, so setOnItemSelectedListener and setPrimaryAdapter must
 * run before the first click or layout.
 */
package com.elvozo.app.sketch.groundcontrol;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.navigation.basescreens.WorkspaceScreenCallbacks;
import com.elvozo.app.sketch.SketchPresenterToolbarView;
import com.elvozo.app.sketch.SketchToolPanel;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.utils.HitTestUtils;
import com.elvozo.app.views.MyTextView;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.model.SketchShape;

import java.util.ArrayList;
import java.util.List;

public class SketchPresenter extends MyRelativeLayout {
	private static final String TAG = "SketchPresenter";
	/**
	 * Flipped only by the debug button added in onInflated, and reset to true on every inflation.
	 */
	private boolean useBackgroundThreadForDrawing = true;
	private ViewFactoryAdapter level1Adapter;
	private ViewFactoryAdapter level2Adapter;
	private MyLinearLayout sideControls;
	private MyRelativeLayout presenterControls;
	private GridLayout mainOptionsGroup;
	private ImageView primaryOption;
	private MyLinearLayout paletteHolder;
	private MyFrameLayout ghostContainer;
	private MyRelativeLayout horizontalContainer;
	private MyFrameLayout mainOptionsContainer;
	private FrameLayout deadZoneBottomLeft;
	/**
	 * Set by showContextMenu and hideContextMenu. showPalette reads it to hide the holder, and
	 * hidePalette reads it to show the holder again.
	 */
	private boolean isContextMenuVisible = false;
	private RingSelectionListener itemSelectedListener;
	/**
	 * Index of the chosen level-one tool, both in level1Adapter and among the children of
	 * mainOptionsGroup; it picks the primary button's icon.
	 */
	private int currVerticalIndex;
	/**
	 * True when the grid is collapsed. It starts as false, so a click before closeMainOptions or
	 * the layout posted by onSizeChanged runs closeMainOptions rather than openMainOptions.
	 */
	private boolean isVerticalContainerClosed;
	private ImageButton back;
	/**
	 * Extra pixels around a control that still count as a hit in hideIfTouchOutside: 100 dp in
	 * tablet mode and 40 dp otherwise.
	 */
	private int deadZonePadding;
	private MyTextView doneOrSave;
	private MyTextView retake;
	/**
	 * True while presenterHolder is faded to 0.1 by hideIfTouchOutside; showIfHidden clears it.
	 */
	private boolean isHidden;
	private View undo;

	private MyLinearLayout contextMenuHolder;
	private final ContextMenuHelper contextMenuHelper = new ContextMenuHelper();
	/**
	 * Posted 200 ms after the fade-out starts, which matches the 200 ms alpha animation, so the
	 * holder is hidden only once it is transparent.
	 */
	private final Runnable hideContextMenuRunnable = new Runnable() {
		@Override
		public void run() {
			contextMenuHolder.hide();
		}
	};
	private MyRelativeLayout presenterHolder;
	/**
	 * One LayoutParams instance passed to every level-two view, so the views share it and a change
	 * to it affects them all.
	 */
	private RelativeLayout.LayoutParams dancerParams;
	/**
	 * Result of computeGhostScale multiplied by 4; it is the target scale of the ghost child.
	 */
	private int ghostScaleFactor;
	private boolean isPaletteShown;
	/**
	 * Kept so reversePaletteAnimation can run the growth backwards; both stay null until a palette
	 * has been shown.
	 */
	private ObjectAnimator paletteExpansionAnimatorX;
	private ObjectAnimator paletteExpansionAnimatorY;
	/**
	 * Optional hook called first by most click handlers, through fireSomethingClicked.
	 */
	private View.OnClickListener onSomethingClicked;

	public SketchPresenter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onInflated() {
		super.onInflated();
		deadZonePadding = ViewUtils.dpToPx(isTabletMode() ? 100 : 40);
		String language = getResources().getConfiguration().locale.getLanguage();
		// When the locale language is "da" or "sv", level-two items are 70 dp wide instead of 60
		// dp; the height is 70 dp either way.
		boolean isDenmark = language.equals("da") || language.equals("sv");
		dancerParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(isDenmark ? 70 : 60), ViewUtils.dpToPx(70));
		// Toggles the grid according to the current flag, so both open and close go through one
		// click target.
		mainOptionsContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fireSomethingClicked();
				if (isVerticalContainerClosed) {
					openMainOptions();
				} else {
					closeMainOptions();
				}
			}
		});

		// Calls onShow and then onConfirm on the listener; there is no null check, so the listener
		// must be set before this click.
		undo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fireSomethingClicked();
				itemSelectedListener.onShow();
				itemSelectedListener.onConfirm();
			}
		});

		useBackgroundThreadForDrawing = true;
		// Reads the debug setting, which defaults to false when absent.
		boolean showDebugButton = BaseElvozoApplication.getInstance2().getSettings().getBoolean("KEY_CONFIG_DEBUG_SKETCH_BACKGROUND_PERFORMANCE", false);

		if (showDebugButton) {
			// Inflated with sideControls as the parent for its layout params but not attached,
			// then inserted at index 0 so it comes before the other side controls.
			final ImageView debugButton = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.debug_sketch_performance_button, sideControls,
					false);
			sideControls.addView(debugButton, 0);
			debugButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					fireSomethingClicked();
					itemSelectedListener.onHide();
					// Flips the flag and shows the on or off indicator to match it.
					useBackgroundThreadForDrawing = !useBackgroundThreadForDrawing;
					debugButton.setImageResource(useBackgroundThreadForDrawing ? android.R.drawable.button_onoff_indicator_on
							: android.R.drawable.button_onoff_indicator_off);
				}
			});
		}
	}

	/**
	 * Does nothing when the grid is already open. It expands the grid to targetAnimationHeight, so
	 * layoutMainOptions must have run first. It also swaps the icon to the close glyph and fades
	 * the grid to full alpha.
	 */
	public void openMainOptions() {
		if (isVerticalContainerClosed) {
			itemSelectedListener.onConfirm();
			int duration = ViewAnimations.getDefaultDuration();
			ViewAnimations.expandView(mainOptionsGroup, targetAnimationHeight);
			isVerticalContainerClosed = false;
			ViewAnimations.crossFadeImageDefault(primaryOption, R.drawable.close_white, duration);
			ObjectAnimator.ofFloat(mainOptionsGroup, ALPHA, 1).setDuration(ViewAnimations.getDefaultDuration()).start();
		}
	}

	/**
	 * Does nothing when the grid is already closed. It restores the current tool's icon and
	 * re-highlights the child at currVerticalIndex, so the grid must hold a child at that index.
	 */
	public void closeMainOptions() {
		if (!isVerticalContainerClosed) {
			final int duration = ViewAnimations.getDefaultDuration();
			ViewAnimations.collapseView(mainOptionsGroup);
			isVerticalContainerClosed = true;
			ViewAnimations.crossFadeImageDefault(primaryOption, level1Adapter.getItemType(currVerticalIndex), duration);
			mainOptionsGroup.getChildAt(currVerticalIndex).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tabs_selector));
			ObjectAnimator.ofFloat(mainOptionsGroup, ALPHA, 0).setDuration(ViewAnimations.getDefaultDuration()).start();
		}
	}

	/**
	 * fadeViews makes all four views VISIBLE, and the next steps then force the grid back to GONE
	 * so it stays collapsed. The holder's alpha fades for 200 ms before the posted runnable hides
	 * it.
	 */
	private void hideContextMenu() {
		fadeViews(1.0f, mainOptionsGroup, mainOptionsContainer, sideControls, horizontalContainer);
		isContextMenuVisible = false;
		mainOptionsGroup.setVisibility(View.GONE);
		presenterControls.showLayout();
		contextMenuHolder.animate().alpha(0.0f).setDuration(200L).start();

		postDelayed(hideContextMenuRunnable, 200L);
	}

	/**
	 * Cancels any pending hide first, so a quick reshow is not hidden by an earlier
	 * hideContextMenu. It then fades out the regular controls and rebuilds the menu from
	 * contextMenuHelper for the given shape.
	 */
	public void showContextMenu(SketchShape selectedShape, List<SketchElement> viewFactories) {
		removeCallbacks(hideContextMenuRunnable);
		fadeViews(0.0f, mainOptionsGroup, mainOptionsContainer, sideControls, horizontalContainer);
		contextMenuHolder.removeAllViews();

		List<com.elvozo.app.sketch.ToolOptionView> createToolOptionViews = contextMenuHelper.createToolOptionViews(getContext(), viewFactories, selectedShape, null, false);
		for (View view : createToolOptionViews) {
			contextMenuHolder.addView(view);
		}

		isContextMenuVisible = true;
		contextMenuHolder.show();
		contextMenuHolder.animate().alpha(1.0f).setDuration(200L).start();
	}

	/**
	 * Visibility is set at once, not when the animation ends. Only an alpha of exactly 1.0 gives
	 * VISIBLE; any other value, such as 0.5, gives GONE, so a fade-out is not seen.
	 */
	private void fadeViews(float alpha, View... views) {
		for (View view : views) {
			view.animate().alpha(alpha).setDuration(200L).start();
			view.setVisibility(alpha == 1.0f ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * selectedIndex must be valid in the adapter, because it sets the icon at once and then lays
	 * out the grid.
	 */
	public void setPrimaryAdapter(ViewFactoryAdapter adapter, int selectedIndex) {
		level1Adapter = adapter;
		currVerticalIndex = selectedIndex;
		primaryOption.setImageResource(adapter.getItemType(selectedIndex));
		layoutMainOptions();
	}

	public void setOnItemSelectedListener(RingSelectionListener onSelectListener) {
		itemSelectedListener = onSelectListener;
	}

	@SuppressWarnings("deprecation")
	private void layoutMainOptions() {
		int itemCount = level1Adapter.getCount();
		// items in the first column get a left margin
		int firstColumnCount = itemCount;
		if (getHeight() > 0) {
			if ((level1Adapter.getCount() * toPixels(48) > getHeight() * 0.7f)) {
				int columnCount = (int) Math.ceil((double) itemCount / 3);
				mainOptionsGroup.setColumnCount(columnCount);
				mainOptionsGroup.setRowCount(3);
				mainOptionsGroup.getLayoutParams().width = toPixels(48) * columnCount + toPixels(16);
				mainOptionsGroup.getLayoutParams().height = toPixels(48) * 3;
				firstColumnCount = 3;
			} else {
				mainOptionsGroup.setColumnCount(1);
				mainOptionsGroup.setRowCount(itemCount);
				mainOptionsGroup.getLayoutParams().width = toPixels(58);
				mainOptionsGroup.getLayoutParams().height = toPixels(48) * itemCount - toPixels(20);
			}
		}

		// While a palette is open, the ghost container is widened to this view's measured width.
		if(isPaletteShown){
			ViewGroup.LayoutParams params = ghostContainer.getLayoutParams();
			params.width = getMeasuredWidth();
			ghostContainer.setLayoutParams(params);
		}
		
		// Captured before the loop, because the loop sets the height to 0; openMainOptions later
		// expands the grid back to this value.
		targetAnimationHeight = mainOptionsGroup.getLayoutParams().height;
		int count = level1Adapter.getCount();
		// Only adds views and never removes them, which is why onSizeChanged clears the grid
		// first.
		for (int i = 0; i < count; i++) {
			View view = level1Adapter.getView(i);
			final int index = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectMainOption(index);
				}
			});
			GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
			int columnCount = mainOptionsGroup.getColumnCount();
			// In a single column, the first item gets a top margin and the last a bottom margin; a
			// lone item gets only the top margin, because of the else-if.
			if (columnCount == 1) {
				if (i == 0) {
					layoutParams.topMargin = toPixels(8);
				} else if (i == (count - 1)) {
					layoutParams.bottomMargin = toPixels(8);
				}
			} else if (columnCount >= 2) {
				// With 3 rows, indices 0, 3 and 6 get a top margin and 2, 5 and 8 a bottom margin.
				// Indices below firstColumnCount also get a left margin, and every item gets a
				// right margin.
				if (i % mainOptionsGroup.getRowCount() == 0) {
					layoutParams.topMargin = toPixels(8);
				} else if (i % mainOptionsGroup.getRowCount() == mainOptionsGroup.getRowCount() - 1) {
					layoutParams.bottomMargin = toPixels(8);
				}
				if (i < firstColumnCount)
					layoutParams.leftMargin = toPixels(8);
				layoutParams.rightMargin = toPixels(8);
			}
			layoutParams.setGravity(Gravity.CENTER);
			view.setLayoutParams(layoutParams);
			mainOptionsGroup.addView(view);
			// Keeps the grid collapsed at height 0 while it is filled.
			mainOptionsGroup.getLayoutParams().height = 0;
			mainOptionsGroup.requestLayout();
		}
		clearOptionBackgrounds();
		highlightOption(mainOptionsGroup.getChildAt(currVerticalIndex));
	}

	/**
	 * Same collapse and highlight as closeMainOptions, but it also reports onToolSelected and
	 * stores the new index before the icon changes.
	 */
	private void selectMainOption(int index) {
		fireSomethingClicked();
		currVerticalIndex = index;
		ViewAnimations.collapseView(mainOptionsGroup);
		isVerticalContainerClosed = true;
		itemSelectedListener.onToolSelected(index);
		ViewAnimations.crossFadeImage(primaryOption, level1Adapter.getItemType(index), ViewAnimations.getDefaultDuration(), null);
		clearOptionBackgrounds();
		highlightOption(mainOptionsGroup.getChildAt(currVerticalIndex));
	}

	@SuppressWarnings("deprecation")
	private void clearOptionBackgrounds() {
		for (int i = 0; i < mainOptionsGroup.getChildCount(); i++) {
			mainOptionsGroup.getChildAt(i).setBackgroundDrawable(null);
		}
	}

	@SuppressWarnings("deprecation")
	private void highlightOption(View child) {
		if (child != null)
			child.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tabs_selector));
	}

	/**
	 * Takes a snapshot of the current strip children and slides each one to just right of the
	 * primary button while fading it out, over half the default duration. When the set ends,
	 * addLevel2Items swaps in the new adapter's views. An empty strip is swapped at once.
	 */
	private void setSubItemsAdapter(final ViewFactoryAdapter level2Adapter) {
		final ArrayList<View> views = new ArrayList<View>();
		final List<Animator> animators = new ArrayList<Animator>();
		final AnimatorSet moveToOriginSet = new AnimatorSet();
		moveToOriginSet.setDuration(ViewAnimations.getDefaultDuration()/2);//a quick transition
		for (int i = 0; i < horizontalContainer.getChildCount(); i++) {
			views.add(horizontalContainer.getChildAt(i));
		}

		for (int i = 0; i < views.size(); i++) {
			animators.add(ObjectAnimator.ofFloat(views.get(i), X, primaryOption.getX() + primaryOption.getWidth()));
			animators.add(ObjectAnimator.ofFloat(views.get(i), ALPHA, 0));
		}

		if (animators.size() > 0) {
			moveToOriginSet.playTogether(animators);
			moveToOriginSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					addLevel2Items(views, level2Adapter);
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			moveToOriginSet.start();
		} else {
			addLevel2Items(views, level2Adapter);
		}

	}

	/**
	 * Same swap as setSubItemsAdapter, without the exit animation and through
	 * replaceHorizontalItems.
	 */
	private void setSubItemsAdapterNoAnimation(final ViewFactoryAdapter level2Adapter) {
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 0; i < horizontalContainer.getChildCount(); i++) {
			views.add(horizontalContainer.getChildAt(i));
		}
		replaceHorizontalItems(views, level2Adapter);
	}

	/**
	 * Removes only the snapshot views, so views added after the snapshot stay. Null views from the
	 * adapter are skipped. New views start INVISIBLE and are shown by layoutHorizontalItems. Their
	 * clicks report onToolDeselected and then onConfirm.
	 */
	private void addLevel2Items(List<View> views, ViewFactoryAdapter level2Adapter) {
		this.level2Adapter = level2Adapter;

		for (View child : views) {
			horizontalContainer.removeView(child);
		}

		for (int i = 0; i < this.level2Adapter.getCount(); i++) {
			View view = this.level2Adapter.getView(i);
			if (view != null) {
				final int index = i;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						fireSomethingClicked();
						itemSelectedListener.onToolDeselected(index);
						itemSelectedListener.onConfirm();
					}

				});
				dancerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				view.setVisibility(INVISIBLE);
				horizontalContainer.addView(view, dancerParams);
			}
		}

		layoutHorizontalItems();
	}

	private void setMainOptionsClickable(boolean clickable) {
		mainOptionsContainer.setClickable(clickable);
	}

	/**
	 * The strip width is n·toPixels(48) + n·toPixels(28) + the container's current width. Views
	 * are neither null-checked here nor animated; their clicks report only onToolDeselected.
	 */
	private void replaceHorizontalItems(List<View> focusedChildren, ViewFactoryAdapter adapter) {
		for (View child : focusedChildren) {
			horizontalContainer.removeView(child);
		}
		horizontalContainer.getLayoutParams().width = adapter.getCount() * toPixels(48) + mainOptionsContainer.getWidth() + adapter.getCount() * toPixels(28);
		horizontalContainer.requestLayout();
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i);
			final int index = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					fireSomethingClicked();
					itemSelectedListener.onToolDeselected(index);
				}
			});
			dancerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			view.setVisibility(INVISIBLE);
			horizontalContainer.addView(view, dancerParams);
		}

		// Needs ghostContainer to have a child at every strip index. Each item is placed 28 dp
		// left of the ghost child at the same index.
		for (int i = 0; i < horizontalContainer.getChildCount(); i++) {
			View child = horizontalContainer.getChildAt(i);
			int childX = (int) ghostContainer.getChildAt(i).getX();
			child.setVisibility(View.VISIBLE);
			child.setX(childX - ViewUtils.dpToPx(28));
		}

	}

	private int targetAnimationHeight;

	/**
	 * Blocks side controls and undo, and lets taps on presenterHolder close the palette. The main
	 * options stay clickable only when no view is given. The context menu holder is hidden, but
	 * isContextMenuVisible is kept so hidePalette can show it again.
	 */
	public void showPalette(final View view, final int index) {
		sideControls.setClickable(false);
		undo.setClickable(false);
		isPaletteShown = true;
		presenterHolder.setClickable(true);
		setMainOptionsClickable(view == null);
		presenterHolder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fireSomethingClicked();
				closePalette();
				presenterHolder.setClickable(false);
				setMainOptionsClickable(true);
			}
		});

		if (isContextMenuVisible) {
			contextMenuHolder.setVisibility(View.GONE);
		}
		paletteHolder.setVisibility(View.VISIBLE);

		paletteHolder.bringToFront();
		// The closed flag is set only after the collapse animation's duration.
		if (!isVerticalContainerClosed) {
			ViewAnimations.collapseView(mainOptionsGroup);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					isVerticalContainerClosed = true;
				}
			}, ViewAnimations.getDefaultDuration());
		}
		if (view != null) {
			postDelayed(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					paletteHolder.removeAllViews();
					// Measured with UNSPECIFIED specs, so height is the palette's natural height.
					view.setLayoutParams(new LayoutParams(0, 0));
					view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					int height = view.getMeasuredHeight();
					LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
					layoutParams.addRule(ALIGN_PARENT_BOTTOM);
					layoutParams.addRule(CENTER_IN_PARENT);
					// The same params object is then also used when adding the palette to
					// paletteHolder.
					ghostContainer.setLayoutParams(layoutParams);
					// place stuff underneath!
					ghostScaleFactor = computeGhostScale(index, view);
					ghostScaleFactor *= 4;
					animatePaletteScale(ghostScaleFactor, index);

					undo.setVisibility(View.GONE);
					ViewAnimations.fadeView((View) primaryOption.getParent(), 0.0f);
					ViewAnimations.fadeView(horizontalContainer, 0.0f);
					ViewAnimations.fadeView(ghostContainer.getChildAt(index), 1.0f);
					ghostContainer.getChildAt(index).setVisibility(VISIBLE);
					primaryOption.setClickable(false);
					ViewAnimations.fadeView(paletteHolder, 1.0f);
					paletteHolder.setVisibility(VISIBLE);
					paletteHolder.addView(view, layoutParams);
					view.setAlpha(0f);
					ViewAnimations.fadeView(view, 1.0f);
				}
			}, isVerticalContainerClosed ? 0 : ViewAnimations.getDefaultDuration());
		}
	}

	/**
	 * Scales the ghost child at index on both axes; the animators are stored for reversal.
	 */
	private void animatePaletteScale(float ghostScaleFactor, int index) {
		paletteExpansionAnimatorX = ObjectAnimator.ofFloat(ghostContainer.getChildAt(index), SCALE_X, ghostScaleFactor);
		paletteExpansionAnimatorY = ObjectAnimator.ofFloat(ghostContainer.getChildAt(index), SCALE_Y, ghostScaleFactor);
		paletteExpansionAnimatorX.setDuration(ViewAnimations.getDefaultDuration());
		paletteExpansionAnimatorY.setDuration(ViewAnimations.getDefaultDuration());
		paletteExpansionAnimatorX.start();
		paletteExpansionAnimatorY.start();
	}

	/**
	 * Uses the ghost child's x and y (its top-left corner) and measures the distance to four
	 * points around the palette. It divides the largest distance by half the ghost's width,
	 * truncates, and adds 2. Example: ghost at (100, 50) with width 40, and a palette 400 wide and
	 * 300 high with top 0. The distances are 304.1, 111.8, 390.5 and 269.3, so 390.5/20 = 19.5,
	 * which truncates to 19, and 19+2 = 21. showPalette then uses 84.
	 */
	private int computeGhostScale(int index, View palette) {
		int inverselyScaledX;
		int visibleWidth = palette.getMeasuredWidth();
		double mainR;
		View expandable = ghostContainer.getChildAt(index);
		float centerX = expandable.getX();
		float centerY = expandable.getY();

		double distance1 = Math.sqrt(Math.pow((visibleWidth - centerX), 2) + Math.pow((palette.getTop() - centerY), 2));
		double distance2 = Math.sqrt(Math.pow((0 - centerX), 2) + Math.pow((0 - centerY), 2));
		double distance3 = Math.sqrt(Math.pow((visibleWidth - centerX), 2) + Math.pow((palette.getTop() + palette.getMeasuredHeight() - centerY), 2));
		double distance4 = Math.sqrt(Math.pow((0 - centerX), 2) + Math.pow((palette.getTop() + palette.getMeasuredHeight() - centerY), 2));

		double mainR1 = Math.max(distance4, distance3);
		double mainR2 = Math.max(distance2, distance1);
		mainR = Math.max(mainR1, mainR2);
		// A ghost narrower than 2 px gives 0 here, and the double division then yields infinity.
		int startRadius = expandable.getWidth() / 2;
		inverselyScaledX = (int) (mainR / startRadius);
		inverselyScaledX += 2;
		return inverselyScaledX;
	}

	/**
	 * After collapsing, it fades the primary icon back to the current tool over 300 ms.
	 */
	public void closePalette() {
		collapseMainPanel();

		ViewAnimations.crossFadeImageDefault(primaryOption, level1Adapter.getItemType(currVerticalIndex), 300);
	}

	/**
	 * Closes the palette if one is open, otherwise collapses the grid if open; hideContextMenu
	 * runs in every case.
	 */
	public void collapseMainPanel() {
		if (isPaletteShown) {
			hidePalette();
		} else if (!isVerticalContainerClosed) {
			ViewAnimations.collapseView(mainOptionsGroup);
			isVerticalContainerClosed = true;
		}
		hideContextMenu();
	}

	/**
	 * Like hidePalette, but the strip child at index is replaced by underlayContent, which takes
	 * that child's params and sits 28 dp left of its ghost. The palette's views are not removed,
	 * and only the ghost at index is faded out.
	 */
	public void restoreFromPalette(final int index, final View underlayContent) {
		setMainOptionsClickable(true);
		presenterHolder.setClickable(false);
		isPaletteShown = false;
		undo.setClickable(true);
		sideControls.setClickable(true);
		ViewAnimations.fadeView(paletteHolder, 0.0f);
		reversePaletteAnimation();
		paletteHolder.setVisibility(GONE);
		final View childAt = horizontalContainer.getChildAt(index);
		final RelativeLayout.LayoutParams underlayLayoutParams = (RelativeLayout.LayoutParams) childAt.getLayoutParams();

		underlayContent.setLayoutParams(underlayLayoutParams);
		underlayContent.setX(ghostContainer.getChildAt(index).getX() - ViewUtils.dpToPx(28));
		underlayContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fireSomethingClicked();
				itemSelectedListener.onToolDeselected(index);
			}
		});
		primaryOption.setImageResource(level1Adapter.getItemType(currVerticalIndex));
		ViewAnimations.collapseView(mainOptionsGroup);
		// Waits the default duration so the collapse and palette fade finish before the swap.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				ViewAnimations.replaceView(childAt, underlayContent, underlayLayoutParams);
				setMainOptionsClickable(true);
				ViewAnimations.fadeView(horizontalContainer, 1.0f);
				ViewAnimations.fadeView((View) primaryOption.getParent(), 1.0f);
				ViewAnimations.fadeView(ghostContainer.getChildAt(index), 0.0f);

				showHorizontalContainer();
				undo.setVisibility(View.VISIBLE);
			}
		}, ViewAnimations.getDefaultDuration());
	}

	/**
	 * The scale animators are reversed only if a palette was shown before; in every case it ends
	 * with hideContextMenu, which clears isContextMenuVisible.
	 */
	private void reversePaletteAnimation() {
		if (paletteExpansionAnimatorX != null && paletteExpansionAnimatorY != null) {
			paletteExpansionAnimatorX.reverse();
			paletteExpansionAnimatorY.reverse();
		}
		hideContextMenu();
	}

	/**
	 * The holder shown here is then faded by hideContextMenu through reversePaletteAnimation.
	 * Unlike restoreFromPalette, it removes the palette views and fades out every ghost child.
	 */
	public void hidePalette() {
		if (isContextMenuVisible) {
			contextMenuHolder.show();
		}
		setMainOptionsClickable(true);
		presenterHolder.setClickable(false);
		undo.setClickable(true);
		sideControls.setClickable(true);
		isPaletteShown = false;
		ViewAnimations.fadeView(paletteHolder, 0.0f);

		reversePaletteAnimation();
		paletteHolder.removeAllViews();
		paletteHolder.setVisibility(GONE);
		primaryOption.setImageResource(level1Adapter.getItemType(currVerticalIndex));
		ViewAnimations.collapseView(mainOptionsGroup);

		postDelayed(new Runnable() {
			@Override
			public void run() {
				setMainOptionsClickable(true);
				ViewAnimations.fadeView(horizontalContainer, 1.0f);
				ViewAnimations.fadeView((View) primaryOption.getParent(), 1.0f);
				for (int i = 0; i < ghostContainer.getChildCount(); i++) {
					ViewAnimations.fadeView(ghostContainer.getChildAt(i), 0.0f);
				}
				showHorizontalContainer();
				undo.setVisibility(View.VISIBLE);
			}
		}, ViewAnimations.getDefaultDuration());
	}

	/**
	 * Ignored while a palette is open. A disabled undo is shown at 0.4 alpha.
	 */
	public void setUndoEnabled(boolean enabled) {
		if (!isPaletteShown) {
			undo.setEnabled(enabled);
			undo.animate().alpha(enabled ? 1.0f : 0.4f).setDuration(ViewAnimations.getDefaultDuration()).start();
		}
	}

	public void showSubItemsAdapter(ViewFactoryAdapter adapter) {
		setSubItemsAdapter(adapter);
	}

	public void showSubItemsInstantAdapter(ViewFactoryAdapter adapter) {
		setSubItemsAdapterNoAnimation(adapter);
	}

	/**
	 * Cross-fades only when the index changes, and stores the index last so the comparison uses
	 * the previous one. Unlike selectMainOption, it does not notify the listener.
	 */
	public void selectVerticalIndex(int i) {
		if (i != currVerticalIndex) {
			ViewAnimations.crossFadeImage(primaryOption, level1Adapter.getItemType(i), ViewAnimations.getDefaultDuration(), null);
		}
		clearOptionBackgrounds();
		highlightOption(mainOptionsGroup.getChildAt(i));

		if (!isVerticalContainerClosed) {
			ViewAnimations.collapseView(mainOptionsGroup);
			isVerticalContainerClosed = true;
		}

		currVerticalIndex = i;
	}

	public void hideHorizontalContainer() {
		ViewAnimations.fadeView(horizontalContainer, 0.0f);
	}

	public void showHorizontalContainer() {
		ViewAnimations.fadeView(horizontalContainer, 1.0f);
	}

	/**
	 * Collapses an open grid first. If the controls are not already hidden, a touch below half the
	 * height is tested against deadZoneBottomLeft and sideControls, and one above it against back
	 * and doneOrSave, each with deadZonePadding. For example, y = 600 in a 1000 px view uses the
	 * lower pair. A hit fades presenterHolder to 0.1 over 200 ms.
	 */
	public void hideIfTouchOutside(float x, float y) {
		if (!isVerticalContainerClosed) {
			ViewAnimations.collapseView(mainOptionsGroup);
			isVerticalContainerClosed = true;
			ViewAnimations.crossFadeImageDefault(primaryOption, level1Adapter.getItemType(currVerticalIndex), 300);
		}

		if (!isHidden) {
			if (y > (getHeight() / 2)) {
				if (HitTestUtils.isTouchInside(deadZoneBottomLeft, x, y, deadZonePadding) || HitTestUtils.isTouchInside(sideControls, x, y, deadZonePadding)) {
					ViewAnimations.fadeViewWithDuration(presenterHolder, 0.1f, 200);
					isHidden = true;
				}
			} else {
				if (HitTestUtils.isTouchInside(back, x, y, deadZonePadding) || HitTestUtils.isTouchInside(doneOrSave, x, y, deadZonePadding)) {
					ViewAnimations.fadeViewWithDuration(presenterHolder, 0.1f, 200);
					isHidden = true;
				}
			}
		}
	}

	public void clearMainOptions() {
		mainOptionsGroup.removeAllViews();
	}

	public void showIfHidden() {
		if (isHidden) {
			ViewAnimations.fadeViewWithDuration(presenterHolder, 1.0f, 200);
			isHidden = false;
		}
	}

	public View getDoneButton() {
		return doneOrSave;
	}

	public View getBackButton() {
		return back;
	}

	public View getRetakeButton() {
		return retake;
	}

	public void setSaveDoneLabel(boolean withResult) {
		doneOrSave.setText(BaseElvozoApplication.getString(withResult ? R.string.save : R.string.done));
	}

	/**
	 * Hides the palette, then reports onCancel to the listener.
	 */
	public void cancelPalette() {
		hidePalette();
		itemSelectedListener.onCancel();
	}

	/**
	 * Same swap as restoreFromPalette, done at once and without changing any palette or grid
	 * state.
	 */
	public void applyGhostItem(final int index, final View underlayContent) {
		final View childAt = horizontalContainer.getChildAt(index);
		final RelativeLayout.LayoutParams underlayLayoutParams = (RelativeLayout.LayoutParams) childAt.getLayoutParams();
		underlayContent.setLayoutParams(underlayLayoutParams);
		underlayContent.setX(ghostContainer.getChildAt(index).getX() - ViewUtils.dpToPx(28));
		underlayContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fireSomethingClicked();
				itemSelectedListener.onToolDeselected(index);
			}
		});
		ViewAnimations.replaceView(childAt, underlayContent, underlayLayoutParams);
	}

	private SketchPresenterToolbarView sketchPresenterToolbarView;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Runs only when the size really changes. An open palette is closed except in debug
		// builds. The grid is rebuilt in a posted runnable so that getHeight reflects the new
		// size, which needs level1Adapter to be set by then.
		if (w != oldw || h != oldh) {
			if (isPaletteShown) {
				if(!BaseElvozoApplication.getInstance2().isDebugBuild())
				hidePalette();
			}
			clearMainOptions();
			post(new Runnable() {
				@Override
				public void run() {
					layoutMainOptions();
					primaryOption.setImageResource(level1Adapter.getItemType(currVerticalIndex));
					isVerticalContainerClosed = true;
				}
			});
		}

	}

	public void showPaletteForItem(SketchToolPanel view, int index) {
		showPalette(view.inflateView(), index);
	}

	/**
	 * The width uses the container's layout-param width, whereas replaceHorizontalItems uses its
	 * measured width. It needs level2Adapter, so it must run after addLevel2Items.
	 */
	public void layoutHorizontalItems() {
		int itemCount = level2Adapter.getCount();

		horizontalContainer.getLayoutParams().width = toPixels(48) * itemCount + mainOptionsContainer.getLayoutParams().width + itemCount * toPixels(28);
		horizontalContainer.requestLayout();
		for (int i = 0; i < horizontalContainer.getChildCount(); i++) {
			final View child = horizontalContainer.getChildAt(i);
			if (ghostContainer.getChildAt(i) != null) {
				// The ghost child's params are cast to FrameLayout.LayoutParams, and its left
				// margin becomes the target x, minus 28 dp.
				int childX = ((FrameLayout.LayoutParams) ghostContainer.getChildAt(i).getLayoutParams()).leftMargin;
				ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
						child,
						PropertyValuesHolder.ofFloat(X, childX - ViewUtils.dpToPx(28)),
						PropertyValuesHolder.ofFloat(ALPHA, 1.0f));
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					boolean shown;
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float animationProgress = animation.getAnimatedFraction();
						// The child stays invisible for the first half of the animation and
						// becomes VISIBLE once the fraction passes 0.5.
						if(animationProgress > 0.5 && !shown){
							child.setVisibility(View.VISIBLE);
						}
					}
				});
				animator.setDuration(ViewAnimations.getDefaultDuration()/2);
				animator.start();
			}
		}
	}

	public void setOnSomethingClicked(OnClickListener listener) {
		this.onSomethingClicked = listener;
	}

	/**
	 * Passes this presenter as the clicked view; does nothing when no listener is set.
	 */
	private void fireSomethingClicked() {
		if (onSomethingClicked != null) {
			onSomethingClicked.onClick(this);
		}
	}

	public WorkspaceScreenCallbacks getToolbarLayout() {
		return sketchPresenterToolbarView;
	}

}
