package com.elvozo.sketch;

/**
 * Log messages of the wall and window tools. One shared instance, reached as INSTANCE or instance.
 */
public final class SketchMessages {

    public static final SketchMessages INSTANCE = new SketchMessages();
    public static final SketchMessages instance = INSTANCE;

    private SketchMessages() {
    }

    public String getWallMessage() {
        return "sketch_wall_tool_started";
    }

    public String dimensionMessage() {
        return "sketch_dimension_changed";
    }

    public String placementMessage() {
        return "sketch_item_placed";
    }
}
