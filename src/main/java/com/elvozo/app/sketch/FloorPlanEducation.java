/*
 * Drives a step-by-step hint shown in a TextView while the user places floor-plan points. Callers
 * activate it with setActive and then report each point index through setPlacementStep. Each state
 * change rewrites the text view. dismissEducation ends the hints and stores that choice in the app
 * settings, so later non-tile activations start in DONE.
 */
package com.elvozo.app.sketch;

import android.widget.TextView;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;

public class FloorPlanEducation {
    public  enum EducationState {PLACE_FIRST_POINT, PLACE_SECOND_POINT, PLACE_REST_OF_POINT, DONE}


    private TextView textView;
    /**
     * Starts at DONE, so step updates are ignored until setActive runs.
     */
    private EducationState state = EducationState.DONE;
    private boolean forTiles = false;


    /**
     * Requires a non-null view, which is filled at once with the text for the current state; that
     * text is empty while DONE.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
        this.textView.setText(getText(this.state));
    }


    /**
     * Indexes 0 and 1 each get their own hint; every other value, including negative ones, maps to
     * the rest-of-points hint.
     */
    public void setPlacementStep(int pointIndex) {
        switch (pointIndex) {
            case 0:
                moveTo(EducationState.PLACE_FIRST_POINT);
                break;
            case 1:
                moveTo(EducationState.PLACE_SECOND_POINT);
                break;
            default:
                moveTo(EducationState.PLACE_REST_OF_POINT);
                break;
        }
    }

    private String getText(EducationState state) {
        // Tile mode uses one shared hint for the first two points and empty text from the third
        // point on.
        if (forTiles) {
            switch (state) {
                case PLACE_FIRST_POINT:
                case PLACE_SECOND_POINT:
                    return BaseElvozoApplication.getLocalizedString(R.string.place_point_education_for_tiles);
                default:
                    return "";
            }
        } else {
            switch (state) {
                case PLACE_FIRST_POINT:
                    return BaseElvozoApplication.getLocalizedString(R.string.place_first_point_education);
                case PLACE_SECOND_POINT:
                    return BaseElvozoApplication.getLocalizedString(R.string.place_second_point_education);
                case PLACE_REST_OF_POINT:
                    return BaseElvozoApplication.getLocalizedString(R.string.place_rest_of_points_education);
                default:
                    return "";
            }
        }
    }

    private void moveTo(EducationState newState) {
        applyState(newState, false);
    }

    /**
     * With overrideDONE false, a DONE state is final: moveTo calls leave the state and the text
     * untouched, so only setActive can restart the hints.
     */
    private void applyState(EducationState newState, boolean overrideDONE) {
        if (overrideDONE || this.state != EducationState.DONE) {
            this.state = newState;
            String text = getText(this.state);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    public void setActive(boolean forTiles) {
        this.forTiles = forTiles;
        // Tile mode always shows hints; otherwise the stored flag decides, and it defaults to true
        // when it was never written.
        if (forTiles || BaseElvozoApplication.getInstance2().getSettings().getBoolean("KEY_SHOULD_SHOW_FLOOR_PLAN_EDUCATION", true)) {
            applyState(EducationState.PLACE_FIRST_POINT, true);
        } else {
            applyState(EducationState.DONE, true);
        }
    }

    public void dismissEducation() {
        moveTo(EducationState.DONE);
        BaseElvozoApplication.getInstance2().getSettings().putBoolean("KEY_SHOULD_SHOW_FLOOR_PLAN_EDUCATION", false);
    }

}
