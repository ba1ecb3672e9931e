/*
 * Creates one image button per sketch tool, using the tool's getToolIndex value both as its
 * drawable resource and as its item type.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elvozo.android.R;
import com.elvozo.app.sketch.groundcontrol.ItemViewFactory;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.sketch.model.SketchTool;

public class ToolButtonAdapter implements ItemViewFactory<View, SketchTool> {
    private final Context context;

    public ToolButtonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView(int index, SketchTool tool) {
        // index is not used; the button depends only on the tool.
        ImageView toolButton = new ImageView(context);
        toolButton.setImageResource(tool.getToolIndex());
        toolButton.setBackgroundResource(R.drawable.sketch_main_button_selector);
        int padding = ViewUtils.dpToPx(5);
        toolButton.setPadding(padding, padding, padding, padding);
        return toolButton;
    }

    @Override
    public int getItemType(Object obj) {
        // This is the same value as the image resource, so tools with the same image share a type;
        // passing anything other than a SketchTool throws ClassCastException.
        return ((SketchTool) obj).getToolIndex();
    }
}
