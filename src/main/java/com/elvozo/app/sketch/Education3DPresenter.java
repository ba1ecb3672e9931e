/*
 * Runs a gesture tutorial for a placed 3D product as a small state machine. Gesture callbacks
 * compare the current gesture with the values stored at its start and, past a threshold, send an
 * event to onEvent. onEvent either resumes the step saved in settings or looks up the next step in
 * the transitions table, tells the layout what to show, and saves the new step under
 * KEY_EDUCATION_3D_STATE. After each step change, events are ignored for two seconds while the
 * layout's next control is disabled. The enum supplies the icon, title and action text for each
 * step.
 */
package com.elvozo.app.sketch;

import java.util.Timer;
import java.util.TimerTask;

import com.elvozo.android.R;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchGestureHandler;
import com.elvozo.utils.geom.PointF2;

public class Education3DPresenter implements SketchGestureHandler {
    /**
     * Read from settings once, in the constructor; when no state is stored it defaults to DONE.
     */
    private EducationStep savedStep;
    private EducationStep step = EducationStep.INIT;
    private EducationStep stepBeforeEvent;
    private Education3DLayout layout;
    private Timer timer;
    /**
     * True during the two-second pause after a step change; advanceStep drops events while it is
     * set.
     */
    private boolean waiting;
    /**
     * These gesture values are stored when an event fires and are reset to 0, 0 and 1 at the start
     * and end of each gesture.
     */
    private float lastDistance;
    private float lastAngle;
    private float lastScale;
    // rows: current step, columns: event; each entry is the ordinal of the next step
    private int[][] transitions = {
            {EducationStep.INIT.ordinal(), EducationStep.INIT.ordinal(), EducationStep.INIT.ordinal(), EducationStep.INIT.ordinal(), EducationStep.DRAG.ordinal()},
            {EducationStep.ROTATE.ordinal(), EducationStep.DRAG.ordinal(), EducationStep.DRAG.ordinal(), EducationStep.ROTATE.ordinal(), EducationStep.ROTATE.ordinal()},
            {EducationStep.ROTATE.ordinal(), EducationStep.SCALE.ordinal(), EducationStep.ROTATE.ordinal(), EducationStep.SCALE.ordinal(), EducationStep.SCALE.ordinal()},
            {EducationStep.SCALE.ordinal(), EducationStep.SCALE.ordinal(), EducationStep.DONE.ordinal(), EducationStep.DONE.ordinal(), EducationStep.DONE.ordinal()},
            {EducationStep.DONE.ordinal(), EducationStep.DONE.ordinal(), EducationStep.DONE.ordinal(), EducationStep.DONE.ordinal(), EducationStep.DONE.ordinal()}};

    public Education3DPresenter(Education3DLayout education3DLayout) {
        this.layout = education3DLayout;
        // Steps are stored as ordinals, so the enum order must match the saved values and the rows
        // of the transitions table.
        this.savedStep = EducationStep.values()[BaseElvozoApplication.getInstance2().getSettings().getInt("KEY_EDUCATION_3D_STATE", EducationStep.DONE.ordinal())];
        // The live step always starts at INIT; the saved step is applied on the first event
        // handled while in INIT.
        this.step = EducationStep.INIT;
        this.timer = new Timer();
    }

    public void onEvent(EducationEvent educationEvent) {
        // Kept so the step titles can tell whether the event changed the step.
        this.stepBeforeEvent = this.step;
        // Once the live or saved step is DONE, only NEXT has an effect, and it is passed on to the
        // layout; any other event returns before anything is saved.
        if (this.stepBeforeEvent == EducationStep.DONE || this.savedStep == EducationStep.DONE) {
            if (educationEvent != EducationEvent.NEXT) {
                return;
            }
            this.layout.notifyNextClicked();
        } else if (this.stepBeforeEvent == EducationStep.INIT) {
            restoreStep(this.stepBeforeEvent, educationEvent);
        } else {
            advanceStep(this.stepBeforeEvent, educationEvent);
        }
        // Saved after every handled event, even one that left the step unchanged.
        BaseElvozoApplication.getInstance2().getSettings().putInteger("KEY_EDUCATION_3D_STATE", this.step.ordinal());
    }

    private void restoreStep(EducationStep prev, EducationEvent event) {
        if (this.savedStep == EducationStep.DONE) {
            this.layout.notifyNextClicked();
        } else if (this.savedStep != EducationStep.INIT) {
            // Resumes the saved step directly, with the changed flag set, without consulting the
            // table.
            this.layout.showStep(this.savedStep.getIconRes(event), this.savedStep.getTitle(prev, event), this.savedStep.getAction(event), true);
            this.step = this.savedStep;
        } else {
            // With nothing saved, the event goes through the table; from INIT only PRODUCT_ADDED
            // moves on.
            advanceStep(prev, event);
        }
    }

    private synchronized void advanceStep(EducationStep educationStep, EducationEvent educationEvent) {
        // While waiting, the event is dropped and the step stays as it is.
        if (!this.waiting) {
            // The row is the current step and the column is the event. Example: in ROTATE, ROTATED
            // reads row 2, column 1 and gives SCALE, while SCALED gives ROTATE again; in INIT only
            // PRODUCT_ADDED leaves the row, to DRAG; DONE never changes.
            this.step = EducationStep.values()[this.transitions[this.step.ordinal()][educationEvent.ordinal()]];
            // Staying in INIT means the event did not start the tutorial, so nothing is shown.
            if (this.step == EducationStep.INIT) {
                return;
            }
            // The last argument tells the layout whether the step changed.
            this.layout.showStep(this.step.getIconRes(educationEvent), this.step.getTitle(educationStep, educationEvent), this.step.getAction(educationEvent), educationStep != this.step);
            if (this.step == EducationStep.DONE) {
                this.layout.scheduleHide();
                AnalyticsTracker.logVimrEducation("Completed");
            }
            // After a change to any step except DONE, a 2000 ms pause starts; the TimerTask runs
            // on the Timer's own thread and then re-enables next.
            if (educationStep != this.step && this.step != EducationStep.DONE) {
                this.waiting = true;
                this.timer.schedule(new TimerTask() {
                    public void run() {
                        Education3DPresenter.this.waiting = false;
                        Education3DPresenter.this.layout.setEducationNextEnable(true);
                    }
                }, 2000);
                this.layout.setEducationNextEnable(false);
            }
        }
    }

    @Override
    public boolean onMove(PointF2 delta) {
        // Example: delta (30, -120) gives 120; with lastDistance 0 the gap of 120 is over 100, so
        // DRAGGED fires and 120 is stored, and the next event fires only once the largest
        // component moves more than 100 away from 120.
        float max = Math.max(Math.abs(delta.x), Math.abs(delta.y));
        float distance = Math.abs(max - this.lastDistance);
        if (distance > 100.0F) {
            AnalyticsTracker.logVimrEducation(EducationStep.DRAG + "Completed");
            onEvent(EducationEvent.DRAGGED);
            this.lastDistance = max;
            return true;
        }
        return false;
    }

    @Override
    public boolean onRotate(float min) {
        // Folds the angle so turning either way counts the same: 350 becomes 10. Starting from 0,
        // a value of 15 fires and 8 does not.
        float min1 = Math.min(min, 360 - min);
        float prevDegrees = Math.abs(min1 - lastAngle);
        if (prevDegrees > 10) {
            AnalyticsTracker.logVimrEducation(EducationStep.ROTATE + "Completed");
            onEvent(EducationEvent.ROTATED);
            lastAngle = min1;
            return true;
        }
        return false;
    }

    @Override
    public boolean onScale(float scaleFactor) {
        // lastScale is 1 after reset, so a factor of 1.25 gives 0.25, which is over 0.2 and fires;
        // 1.1 does not.
        float scale = Math.abs(scaleFactor - this.lastScale);
        if (Math.abs(scale) > 0.2f) {
            AnalyticsTracker.logVimrEducation(EducationStep.SCALE + "Completed");
            onEvent(EducationEvent.SCALED);
            this.lastScale = scaleFactor;
            return true;
        }
        return false;
    }

    @Override
    public void onReset() {

    }

    /** A placed product starts the tutorial (INIT moves only on PRODUCT_ADDED). */
    public void onModelPlaced() {
        onEvent(EducationEvent.PRODUCT_ADDED);
    }

    /**
     * Called at the start, end and cancel of a gesture, so each gesture is measured from the same
     * baseline.
     */
    public void reset() {
        lastDistance = lastAngle = 0.0f;
        lastScale = 1.0f;
    }

    @Override
    public void onGestureStart() {
        reset();
    }

    @Override
    public void onGestureEnd() {
        reset();
    }

    @Override
    public void onGestureCancel() {
        reset();
    }

    public EducationStep getStep() {
        return step;
    }

    public enum EducationEvent {
        DRAGGED,
        ROTATED,
        SCALED,
        NEXT,
        PRODUCT_ADDED
    }

    /**
     * getTitle receives the step before the event and the event itself; a null event gives the
     * step's default title.
     */
    public enum EducationStep {
        /**
         * INIT returns 0 for both; advanceStep returns before it would show INIT, and restoreStep
         * never shows it.
         */
        INIT {
            @Override
            int getIconRes(EducationEvent educationEvent) {
                return 0;
            }

            @Override
            int getTitle(EducationStep educationStep, EducationEvent educationEvent) {
                return 0;
            }
        },
        DRAG {
            @Override
            int getIconRes(EducationEvent educationEvent) {
                return R.drawable.vimr_edu_onefinger;
            }

            @Override
            int getTitle(EducationStep educationStep, EducationEvent educationEvent) {
                if (educationEvent != null) {
                    switch (educationEvent) {
                        case ROTATED:
                            return R.string.you_rotated_try_move;
                        case SCALED:
                            return R.string.you_scaled_try_move;

                    }
                }
                return R.string.one_finger_to_move;
            }
        },
        ROTATE {
            @Override
            int getIconRes(EducationEvent educationEvent) {
                return R.drawable.vimr_edu_twofinger;
            }

            @Override
            int getTitle(EducationStep educationStep, EducationEvent educationEvent) {
                if (educationEvent != null) {
                    switch (educationEvent) {
                        case SCALED:
                            return R.string.you_scaled_try_rotate;
                        case DRAGGED:
                            // DRAGGED while already in ROTATE gives the "you dragged" hint;
                            // arriving here from DRAG gives the instruction for the new step.
                            return educationStep == ROTATE ? R.string.you_dragged_try_rotate : R.string.now_use_two_fingers_to_rotate;
                    }
                }
                return R.string.two_fingers_to_rotate;
            }
        },
        SCALE {
            @Override
            int getIconRes(EducationEvent educationEvent) {
                return R.drawable.vimr_edu_twofinger_scale;
            }

            @Override
            int getTitle(EducationStep educationStep, EducationEvent educationEvent) {
                if (educationEvent != null) {
                    switch (educationEvent) {
                        case ROTATED:
                            // ROTATED while already in SCALE gives the "you rotated" hint;
                            // arriving here from ROTATE gives the instruction for the new step.
                            return educationStep == SCALE ? R.string.you_rotated_try_scale : R.string.now_use_two_fingers_to_scale;
                        case DRAGGED:
                            return R.string.you_dragged_try_scale;
                    }
                }
                return R.string.two_fingers_to_scale;
            }
        },
        DONE {
            @Override
            int getIconRes(EducationEvent educationEvent) {
                return R.drawable.vimr_edu_gotit;
            }

            @Override
            int getTitle(EducationStep educationStep, EducationEvent educationEvent) {
                return R.string.good_job;
            }

            @Override
            int getAction(EducationEvent educationEvent) {
                return R.string.dismiss;
            }
        };

        /**
         * The action text is next for every step except DONE, which overrides it.
         */
        int getAction(EducationEvent educationEvent) {
            return R.string.next;
        }

        abstract int getIconRes(EducationEvent educationEvent);

        abstract int getTitle(EducationStep educationStep, EducationEvent educationEvent);
    }
}
