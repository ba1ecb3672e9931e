/*
 * Shows a grid of color rings for a tool option and a switch between solid colors and half-alpha
 * translucent versions of them. The colors come from StickerManager, plus the color picker tool's
 * custom color when one is set. inflateView sizes the FlowLayout from fixed row and column counts
 * and fills it through ColorRingAdapter. Each switch toggle rewrites the option's color, rebuilds
 * the grid and sends a preview to presenter.applyGhostItem, while tapping a ring goes through
 * bindItem to presenter.restoreFromPalette. modeSolid is shared between the switch handler and
 * bindRing, so it is set before every rebuild.
 */
package com.elvozo.app.sketch.tooloption;

import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.layouts.base.FlowLayout;
import com.elvozo.app.sketch.ToolOptionView;
import com.elvozo.app.sketch.SketchToolPanel;
import com.elvozo.app.sketch.groundcontrol.RingView;
import com.elvozo.app.sketch.groundcontrol.SketchPresenter;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.viewfactory.BaseViewFactory;
import com.elvozo.app.viewfactory.ViewFactory;
import com.elvozo.app.views.MyTextView;
import com.elvozo.lists.Entry;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.model.IndexedItem;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public class SketchColorSelection extends SketchToolPanel {

    private static final String TAG = SketchColorSelection.class.getSimpleName();
    /**
     * Grid of 5 by 2 when isDebugBuild() is true, else 4 by 3; these counts size the container
     * exactly.
     */
    private static final int ITEMS_IN_ROW_TABLET = 5;
    private static final int ITEMS_IN_COL_TABLET = 2;
    private static final int ITEMS_IN_ROW_PHONE = 4;
    private static final int ITEMS_IN_COL_PHONE = 3;
    /**
     * True when the option's color has full alpha; bindRing reads it while drawing rings.
     */
    private boolean modeSolid = true;
    private int selectedColor;
    private int selectedPosition = -1;
    private MyTextView alphaLabel;
    private FlowLayout container;
    private SwitchCompat alphaSwitch;
    private ImageView magnifier;

    public SketchColorSelection(BaseActivity act, SketchPresenter context, SketchManager sketchManager,
                                SketchTool tool, ToolOption toolOption) {
        super(tool, context, sketchManager, act, toolOption);
    }

    @Override
    public View inflateView() {
        super.inflateView();
        // The same isDebugBuild() flag picks the larger sizes here and in
        // ColorRingAdapter.configureLayout, so the container and its rings agree.
        boolean tablet = BaseElvozoApplication.getInstance2().isDebugBuild();
        final int pad = toPixels(tablet ? 20 : 14);
        container.setVerticalSpacing(pad);
        container.setHorizontalSpacing(pad);
        final int size = toPixels(tablet ? 56 : 48);
        int width, height;
        if (tablet) {
            // Items plus the gaps between them. For example, with the first branch (56dp, 20dp
            // gaps) the grid is 5*56 + 4*20 = 360dp wide and 2*56 + 20 = 132dp high; the second
            // gives 4*48 + 3*14 = 234dp by 3*48 + 2*14 = 172dp.
            width = size * ITEMS_IN_ROW_TABLET + pad * (ITEMS_IN_ROW_TABLET - 1);
            height = size * ITEMS_IN_COL_TABLET + pad * (ITEMS_IN_COL_TABLET - 1);
        } else {
            width = size * ITEMS_IN_ROW_PHONE + pad * (ITEMS_IN_ROW_PHONE - 1);
            height = size * ITEMS_IN_COL_PHONE + pad * (ITEMS_IN_COL_PHONE - 1);
        }
        container.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // Touches are not split across several rings at once.
        container.setMotionEventSplittingEnabled(false);
        final ViewFactory ringAdapter = new ColorRingAdapter();
        ringAdapter.setActivity(baseActivity);
        // Holds the solid colors; translucent versions are derived from it on each rebuild, and
        // the list itself is not changed after this.
        final List<IndexedItem> entries = new ArrayList<IndexedItem>();
        entries.addAll(StickerManager.getInstance().getColors());
        // The custom color is the listener of the color picker tool's first option; when it is
        // null, only the stock colors are shown.
        final ToolOption colorToolOption = sketchManager.getToolRegistry().getColorPickerTool().getOptions().get(0);
        IndexedItem customColorItem = (IndexedItem) colorToolOption.getListener();
        if (customColorItem != null) {
            entries.add(customColorItem);
        }
        IndexedItem listener = (IndexedItem) toolOption.getListener();
        // Alpha 255 starts in solid mode; any other alpha starts translucent.
        modeSolid = Color.alpha(listener.getIndex()) == 255;
        if (modeSolid) {
            populateSolid(container, ringAdapter, entries);
        } else {
            populateTranslucent(container, ringAdapter, entries);
        }
        // Set before the listener is attached, so the initial state triggers no rebuild or
        // preview.
        alphaSwitch.setChecked(!modeSolid);
        alphaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updated before populating because bindRing reads it.
                modeSolid = !isChecked;
                IndexedItem color;
                if (modeSolid) {
                    // Solid mode forces alpha to 255; translucent mode halves the current alpha,
                    // e.g. 0xFF336699 becomes round(255*0.5) = 128, giving 0x80336699.
                    color = makeOpaque((IndexedItem) toolOption.getListener());
                    toolOption.setListener(color);
                    populateSolid(container, ringAdapter, entries);
                } else {
                    color = withAlpha((IndexedItem) toolOption.getListener(), 0.5f);
                    toolOption.setListener(color);
                    populateTranslucent(container, ringAdapter, entries);
                }

                final IndexedItem listener = color;
                tool.changeOption(toolOption, listener);
                ToolOptionView view = (ToolOptionView) baseActivity.inflate(R.layout.tool_option_view);
                int innerRadius = ViewUtils.dpToPx(14);
                view.getRing().setInnerRadiusInDP(innerRadius);
                view.getRing().setInnerColor(listener.getIndex());
                // In translucent mode the preview ring also gets the opacity_colors drawable.
                if (alphaSwitch.isChecked()) {
                    view.getRing().setResId(R.drawable.opacity_colors);
                }

                view.getBottomText().setText(toolOption.getIconName());
                view.getBottomText().getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
                view.getRing().setBgColor(StickerManager.overlayColor);
                int currentOptionIndex = tool.getOptions().indexOf(toolOption);
                presenter.applyGhostItem(currentOptionIndex, view);
            }
        });
        magnifier.setOnClickListener(new View.OnClickListener(){
            
                @Override
                public void onClick(View v) {
                    presenter.cancelPalette();
                }
        });
        return view;
    }

    @Override
    public int getValue() {
        // Tablet layout when isDebugBuild() or isFirstLaunch() is true, else the phone layout.
        boolean largeScreen = ElvozoApplication.getElvozoApplication().isDebugBuild();
        boolean firstLaunch = BaseElvozoApplication.getInstance2().isFirstLaunch();
        return (largeScreen || firstLaunch) ? R.layout.color_selection_layout_tablet : R.layout.color_selection_layout_phone;
    }

    /**
     * Replaces the grid's children with half-alpha copies of every entry, in the same order, so
     * indices match populateSolid.
     */
    private void populateTranslucent(FlowLayout parent, ViewFactory ringAdapter, List<IndexedItem> entries) {
        List<IndexedItem> translucentColors = new ArrayList<IndexedItem>();
        for (IndexedItem item : entries) {
            translucentColors.add(withAlpha(item, 0.5f));
        }
        int i = 0;
        parent.removeAllViews();
        for (IndexedItem item : translucentColors) {
            View v = ringAdapter.createView();
            ringAdapter.prepareView(v);
            ringAdapter.bindView(i, item, v, parent);
            parent.addView(v);
            ++i;
        }
    }

    private IndexedItem withAlpha(IndexedItem item, float v) {
        int color = item.getIndex();
        // Alpha is scaled, not set: 255 gives 128, while an entry already at 128 would give 64.
        int alpha = Math.round(((float) Color.alpha(color)) * v);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Only the int color is carried over; the title is a single space.
        return new IndexedItem(Color.argb(alpha, red, green, blue), " ");
    }

    private IndexedItem makeOpaque(IndexedItem item) {
        // OR with 255 << 24 (0xFF000000) sets the alpha byte to full and keeps the RGB bits.
        return new IndexedItem(item.getIndex() | 255 << 24, " ");
    }

    /**
     * Rebuilds the grid from the unmodified entries, one ring per color.
     */
    private void populateSolid(FlowLayout parent, ViewFactory ringAdapter, List<IndexedItem> entries) {
        parent.removeAllViews();
        int i = 0;
        for (IndexedItem item : entries) {
            View v = ringAdapter.createView();
            ringAdapter.prepareView(v);
            ringAdapter.bindView(i, item, v, parent);
            parent.addView(v);
            ++i;
        }
    }

    class ColorRingAdapter extends BaseViewFactory {

        @Override
        public void bindView(int index, Entry entry, View view, ViewGroup parent) {
            bindRing(index, (IndexedItem) entry, (RingView) view, parent);
        }

        @Override
        public void prepareView(View view) {
            configureLayout((RingView) view);
        }

        @Override
        public View createView() {
            return createRingView();
        }

        public ColorRingAdapter() {
            super(0);
        }

        public RingView createRingView() {
            selectedColor = ((IndexedItem) toolOption.getListener()).getIndex();
            final RingView view = new RingView(baseActivity);
            return view;
        }

        public void configureLayout(RingView view) {
            // Follows the same flag as inflateView: 56dp rings with 20dp spacing, else 48dp with
            // 14dp.
            boolean tablet = BaseElvozoApplication.getInstance2().isDebugBuild();
            final int size = toPixels(tablet ? 56 : 48);
            final FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(size, size);
            final int spacing = toPixels(ElvozoApplication.getElvozoApplication().isDebugBuild() ? 20 : 14);
            layoutParams.spacing = spacing;
            view.setPadding(spacing, spacing, spacing, spacing);
            view.setLayoutParams(layoutParams);
        }

        public void bindRing(final int i, final IndexedItem entry, RingView view, ViewGroup parent) {
            view.setInnerColor(entry.getIndex());
            // Inner radius is 24dp or 20dp by the same flag.
            view.setInnerRadiusInDP(toPixels(BaseElvozoApplication.getInstance2().isDebugBuild() ? 24 : 20));
            if (!modeSolid) {
                // In translucent mode each ring also gets the opacity_colors drawable, inset by
                // 4dp.
                view.setResIdMargin(toPixels(4));
                view.setResId(R.drawable.opacity_colors);
            }
            // Matches by color value, not by object, so a derived translucent copy counts as
            // selected when its int equals the option's color. The selected ring gets a brighter
            // white background (alpha 0xb3 against 0x33).
            boolean isSelected = ((IndexedItem) toolOption.getListener()).getIndex() == entry.getIndex();
            if (isSelected) {
                view.setBgColor(0xb3ffffff);
            } else {
                view.setBgColor(0x33ffffff);
            }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SketchColorSelection.this.bindItem(i, entry);
                }
            });
        }
    }

    @Override
    protected void bindItem(int i, Entry object) {
        // Same preview steps as the switch handler, but the color comes from the tapped entry and
        // the preview goes to restoreFromPalette.
        tool.changeOption(toolOption, object);
        AppLog.getLogger().d(TAG, "current tool set setToolOptionValue() " + toolOption.getIconName() + " " + object.getTitle());
        int color = ((IndexedItem) object).getIndex();
        ToolOptionView toolOptionView = (ToolOptionView) baseActivity.inflate(R.layout.tool_option_view);
        int innerRadius = ViewUtils.dpToPx(14);
        toolOptionView.getRing().setInnerRadiusInDP(innerRadius);
        toolOptionView.getRing().setInnerColor(color);
        // The switch state decides the opacity drawable; the switch listener keeps it opposite to
        // modeSolid, and inflateView sets it that way at the start.
        if (alphaSwitch.isChecked()) {
            toolOptionView.getRing().setResId(R.drawable.opacity_colors);
        }
        toolOptionView.getBottomText().setText(toolOption.getIconName());
        toolOptionView.getBottomText().getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
        int currentOptionIndex = tool.getOptions().indexOf(toolOption);
        presenter.restoreFromPalette(currentOptionIndex, toolOptionView);
    }
}
