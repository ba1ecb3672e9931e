/*
 * Base for panels that edit one option of a sketch tool. Subclasses supply the layout resource
 * through ValueProvider.getValue and fill entries in bindItem. inflateView inflates that layout
 * without a parent, binds its views into the subclass's fields, and keeps the root in view for
 * later use.
 */
package com.elvozo.app.sketch;

import android.view.View;

import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.sketch.groundcontrol.SketchPresenter;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.lists.Entry;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;

public abstract class SketchToolPanel implements ValueProvider {
    protected View view;
    protected SketchTool tool;
    protected SketchPresenter presenter;
    protected SketchManager sketchManager;
    protected BaseActivity baseActivity;
    protected ToolOption toolOption;

    public SketchToolPanel(SketchTool sketchTool, SketchPresenter presenter, SketchManager sketchManager, BaseActivity baseActivity, ToolOption toolOption) {
        this.tool = sketchTool;
        this.presenter = presenter;
        this.sketchManager = sketchManager;
        this.baseActivity = baseActivity;
        this.toolOption = toolOption;
    }

    public View inflateView() {
        // With a null parent, the root's layout params are not applied until the caller adds the
        // view to a container.
        view = this.baseActivity.getLayoutInflater().inflate(getValue(), null);
        // Binding needs the view just inflated, so it must run before a subclass uses its bound
        // fields.
        ViewUtils.bindViewsDefault(baseActivity, this, view);
        return view;
    }

    public int toPixels(int dp) {
        return ViewUtils.dpToPx(dp);
    }

    protected abstract void bindItem(int position, Entry entry);
}
