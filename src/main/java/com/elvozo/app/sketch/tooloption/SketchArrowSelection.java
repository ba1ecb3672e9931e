/*
 * Shows a horizontal row of arrow-head styles for an arrow tool option and applies the one the
 * user taps. inflateView makes one RingView per style from StickerManager through the inner
 * RingAdapter, and the style currently held as the option's listener is drawn as selected. A tap
 * on a ring calls bindItem. bindItem changes the tool option, builds a ToolOptionView preview from
 * the listener's width and passes it to presenter.restoreFromPalette, together with the option's
 * index in the tool's option list.
 */
package com.elvozo.app.sketch.tooloption;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.sketch.ToolOptionView;
import com.elvozo.app.sketch.SketchToolPanel;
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
import com.elvozo.sketch.style.ArrowHeadStyle;

public class SketchArrowSelection extends SketchToolPanel {

    /**
     * Row that receives one ring per arrow style.
     */
    private LinearLayout container;

    public SketchArrowSelection(BaseActivity activity, SketchPresenter context, SketchManager sketchManager,
                                SketchTool tool, ToolOption toolOption) {
        super(tool, context, sketchManager, activity, toolOption);
    }

    @Override
    public View inflateView() {
        super.inflateView();
        ViewFactory ringAdapter = new RingAdapter();
        ringAdapter.setActivity(baseActivity);
        int i = 0;
        for (ArrowHeadStyle item : StickerManager.getInstance().getArrowStickers()) {
            View v = ringAdapter.createView();
            ringAdapter.prepareView(v);
            ringAdapter.bindView(i, item, v, container);
            // The params were set in configureLayout as 48dp square LinearLayout params, so this
            // cast holds.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) v.getLayoutParams();
            // Side margin is 5dp, or 10dp when isDebugBuild() is true; it is converted to pixels
            // before use.
            boolean debugBuild = ElvozoApplication.getElvozoApplication().isDebugBuild();
            int margin = 5;
            if (debugBuild) {
                margin = 10;
            }
            margin = ViewUtils.dpToPx(margin);
            params1.setMargins(margin, 0, margin, 0);
            container.addView(v, params1);
            i++;
        }

        return view;
    }

    @Override
    public int getValue() {
        return R.layout.selection_layout_tablet;
    }

    @Override
    protected void bindItem(int i, Entry object) {
        // The listener is read after changeOption, and its width is used as the preview ring's
        // resource id, as in bindRing.
        tool.changeOption(toolOption, object);
        int width = ((ArrowHeadStyle) toolOption.getListener()).getWidth();
        ToolOptionView toolOptionView = (ToolOptionView) baseActivity.inflate(R.layout.tool_option_view);
        toolOptionView.getRing().setInnerRadiusInDP(ViewUtils.dpToPx(20));
        toolOptionView.getRing().setResId(width);
        toolOptionView.getBottomText().setText(toolOption.getIconName());
        // This index goes to the presenter with the preview; it is -1 if the option is not in the
        // tool's list.
        int currentOptionIndex = tool.getOptions().indexOf(toolOption);
        toolOptionView.getBottomText().getPaint().setShadowLayer(1, 1, 1, Color.BLACK);
        toolOptionView.getRing().setBgColor(StickerManager.overlayColor);
        presenter.restoreFromPalette(currentOptionIndex, toolOptionView);
    }

    /**
     * Per item, inflateView calls createView, then prepareView, then bindView.
     */
    class RingAdapter extends BaseViewFactory {

        @Override
        public void bindView(int index, Entry entry, View view, ViewGroup parent) {
            bindRing(index, (ArrowHeadStyle) entry, (RingView) view, parent);
        }

        @Override
        public void prepareView(View view) {
            configureLayout((RingView) view);
        }

        @Override
        public View createView() {
            return createRingView();
        }

        public RingAdapter() {
            super(0);
        }

        public RingView createRingView() {
            return new RingView(baseActivity);
        }

        public void configureLayout(RingView view) {
            // Each ring is a fixed 48dp square.
            view.setLayoutParams(new LinearLayout.LayoutParams(toPixels(48), toPixels(48)));
        }

        public void bindRing(final int i, final ArrowHeadStyle entry, RingView view, ViewGroup parent) {
            view.setResId(entry.getWidth());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SketchArrowSelection.this.bindItem(i, entry);
                }
            });
            // Identity comparison: only the exact style object held as the option's listener gets
            // the solid selection look.
            if (toolOption.getListener() == entry) {
                view.setSolidSelection();
            }
        }
    }
}
