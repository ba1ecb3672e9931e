/*
 * Adds enable toggling and start and end callbacks to SketchView2.
 */
package com.elvozo.sketch.tools;

public interface ExtendedSketchView extends SketchView2 {
    void setEnabled(boolean enabled);

    void onStart();

    void onEnd();
}
