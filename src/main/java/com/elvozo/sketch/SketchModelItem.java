/*
 * A titled global action that also carries the tool option it was built with.
 */
package com.elvozo.sketch;

import com.elvozo.sketch.model.ToolOption;

public abstract class SketchModelItem extends GlobalAction {

    private final ToolOption model;

    public SketchModelItem(String title, ToolOption model) {
        super(title);
        this.model = model;
    }

    public ToolOption getModel() {
        return model;
    }
}
