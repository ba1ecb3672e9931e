/*
 * Enumerates the three modes that the sketch code can run in.
 */
package com.elvozo.sketch;

public enum SketchMode {
    Sketch,
    RoomDesigner,
    VIMR
}
