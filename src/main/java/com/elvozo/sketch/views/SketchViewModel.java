package com.elvozo.sketch.views;

import com.elvozo.sketch.tools.SketchView2;

/**
 * The view model SketchController creates for the sketch itself, beside its top, bottom and side
 * views.
 */
public interface SketchViewModel extends SketchView2 {
}
