/*
 * Hands out the sketch editor's fixed log-message strings and builds its named analytics events,
 * all from one eagerly created shared instance.
 */
package com.elvozo.sketch;

import com.elvozo.app.analytics.AnalyticsEvent;

/**
 * Names of the sketch editor's log messages and analytics events. One shared instance, reached as
 * INSTANCE, instance, events or Events.
 */
public final class SketchEvents {

    public static final SketchEvents INSTANCE = new SketchEvents();
    /**
     * Aliases of INSTANCE, not copies: all four fields refer to the same object, so reference
     * comparisons hold whichever name a caller uses.
     */
    public static final SketchEvents instance = INSTANCE;
    public static final SketchEvents events = INSTANCE;
    public static final SketchEvents Events = INSTANCE;

    /**
     * Private, so the static field above stays the only instance.
     */
    private SketchEvents() {
    }

    /**
     * The string getters read no state and return string literals, so repeated calls give the same
     * interned String.
     */
    public String getOpenEvent() {
        return "sketch_door_duplicated";
    }

    public String getCloseEvent() {
        return "sketch_door_loaded";
    }

    public String openingEvent() {
        return "sketch_opening_tool_started";
    }

    public String secondaryEvent() {
        return "sketch_point_placed";
    }

    public String editEvent() {
        return "sketch_point_removed";
    }

    public String getFloorPlanEvent() {
        return "sketch_floor_plan_opened";
    }

    public String resizeEvent() {
        return "sketch_length_resized";
    }

    public String moveEvent() {
        return "sketch_length_moved";
    }

    /**
     * Each call builds a new AnalyticsEvent, so no two calls share an event object.
     */
    public AnalyticsEvent doorModeStarted() {
        return new AnalyticsEvent("SketchDoorModeStarted");
    }

    public AnalyticsEvent windowModeStarted() {
        return new AnalyticsEvent("SketchWindowModeStarted");
    }

    public AnalyticsEvent nextButtonClicked() {
        return new AnalyticsEvent("SketchNextButtonClicked");
    }

    public AnalyticsEvent measureStarted() {
        return new AnalyticsEvent("SketchMeasureStarted");
    }

    public AnalyticsEvent measureDone() {
        return new AnalyticsEvent("SketchMeasureDone");
    }
}
