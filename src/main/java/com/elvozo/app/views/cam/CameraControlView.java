/*
 * A camera overlay frame that owns the capture, gallery, cart, flash, switch-camera, call and
 * floor-planning buttons, a tap-to-focus indicator and a sliding context menu. Touches go first to
 * a scale detector and then to a gesture detector. Pinches become zoom start, zoom and zoom end
 * calls on CameraListener. Single taps are remapped to the current control rotation, handed to the
 * sketch's touch listener, and then passed to the listener unless the sketch now holds a
 * selection. Device rotation arrives through onRotationChanged, which stores the angle for tap
 * remapping and turns every button in place, optionally animated. setMode chooses which button
 * groups show and slides the add-point, door and window panels in or out; the view fields and
 * sketchLayout must be set before onInflated and touch handling run, since those paths use them
 * directly.
 */
package com.elvozo.app.views.cam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elvozo.android.R;
import com.elvozo.android.drawable.TriangleDrawable;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.camera.CameraUtils;
import com.elvozo.app.layouts.CartButtonLayout;
import com.elvozo.app.layouts.TextWithImageLayout;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.layouts.base.MyViewFlipper;
import com.elvozo.app.navigation.basescreens.WorkspaceScreenCallbacks;
import com.elvozo.app.sketch.SketchLayout;
import com.elvozo.app.sketch.SketchPresenterToolbarView;
import com.elvozo.app.sketch.SketchTouchListener;
import com.elvozo.app.sketch.ToolOptionView;
import com.elvozo.app.utils.ViewAnimations;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.utils.Promise;
import com.elvozo.app.views.DistanceSeekBar;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;
import com.elvozo.app.visualchat.CallScreenView;
import com.elvozo.thumbs.PlainImageSource;
import com.elvozo.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public class CameraControlView extends MyFrameLayout implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, RotationListener {

    private static final String TAG = "CameraControlView";

    /**
     * Each value selects a button layout in setMode: CAMERA shows the main button row and cart,
     * while the other four hide them and show the floor planner container with a different set of
     * panels raised.
     */
    public enum CameraMode {
        CAMERA, ADD_POINT_WITH_3D_TOOL, ADD_FLOOR_PLAN_POINT_WITH_3D_TOOL, ADD_WALL_MOUNT_WITH_3D_TOOL, ADD_DOOR_AND_WINDOW
    }

    /**
     * Receives the pinch zoom lifecycle and tap positions in raw view coordinates; every call site
     * skips it when no listener has been set.
     */
    public static interface CameraListener {
        public void onZoomStart();

        public void onZoom(float factor);

        public void onTap(float x, float y);

        public void onZoomEnd();
    }

    /**
     * Target angle last received by onRotationChanged; only onSingleTapUp reads it, to remap tap
     * coordinates, whereas rotation holds whatever angle the buttons currently show, including
     * mid-animation values.
     */
    private float controlRotation;

    /**
     * Wall-clock milliseconds at the last showFocus; hideFocus compares against it to keep the
     * indicator up for at least 800 ms.
     */
    private long                                focusShowTimstamp;

    private View                                focus;

    /**
     * Side in pixels of the square focus indicator, 72 dp from the constructor until setFocusArea
     * changes it; half of it is subtracted from a tap point to center the square there.
     */
    private int                                 focusArea;

    private ObjectAnimator                      focusFadeOutAnimation;

    /**
     * The running grow-then-pulse scale animation of the focus square; it is canceled before a new
     * one starts and again in hideFocus, since its second step repeats without end.
     */
    private AnimatorSet                         focusingAnimtor;
    private GestureDetector                     gestureDetector;
    private ScaleGestureDetector                scaleGestureDetector;
    /**
     * True between onScaleBegin and onScaleEnd; while set, onTouchEvent withholds events from the
     * gesture detector so pinch fingers are not reported as taps.
     */
    private boolean                             scaling              = false;
    private CameraListener                      listener;
    /**
     * Angle last applied by rotateButtons, including intermediate animated values; onInflated and
     * showContextMenu reapply it to containers and menu items that were not turned at the time.
     */
    private float                               rotation;
    private ValueAnimator                       rotateAnimator;

    /**
     * Passes each animated angle to rotateButtons so all controls turn together frame by frame.
     */
    private ValueAnimator.AnimatorUpdateListener rotateButtonsAnimationListener = new ValueAnimator.AnimatorUpdateListener() {
                                                                                   @Override
                                                                                   public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                                       float f = ((Float) (valueAnimator.getAnimatedValue())).floatValue();
                                                                                       rotateButtons(f);
                                                                                   }
                                                                               };

    private ViewGroup                           cameraButtonsContainer;
    private ViewGroup                           floorPlannerButtonsContainer;
    private View                                changeProduct;
    private View                                changeProductContainer;
    private View                                goToGallery;
    private View                                goToGalleryContainer;

    private ImageView                           switchCameraArrows;
    private MyFrameLayout                       switchCamera;

    /**
     * Notified in insertion order on every switch-camera click; a listener added twice is called
     * twice.
     */
    private ArrayList<OnClickListener>          switchCameraListeners        = new ArrayList<OnClickListener>();
    private View                                addAllToCart;
    private View                                addAllToCartContainer;
    private CartButtonLayout                    cartButton;
    private View                                addPointContainer;
    private View                                anchorArrowUp;
    private MyViewFlipper                       flash;
    private SketchPresenterToolbarView          topButtonsLayout;

    /**
     * False by default, so onTouchEvent declines every touch until setAllowCameraZooming(true) is
     * called.
     */
    private boolean                             allowCameraZooming           = false;

    /**
     * Created on the first context menu show or hide with factor 2, then shared by every slide
     * animation in this view.
     */
    private DecelerateInterpolator              deacceleratorAnimInterpolator;

    /**
     * Writes the animated value to both scale axes of the focus square; setFocusArea puts the
     * pivot at its center so the square grows around the tap point.
     */
    private ValueAnimator.AnimatorUpdateListener focusScaleAnimationListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float k = (Float) animation.getAnimatedValue();
            focus.setScaleX(k);
            focus.setScaleY(k);
        }
    };

    private View                       addWindowContainer;
    private View                       addDoorContainer;
    private View                       floorPlanUndo;
    private View                       nextButton;
    private DistanceSeekBar            ceilingHeightSeekBar;
    private TextWithImageLayout        takePhoto;

    private boolean                    isContextMenuShown;
    private View                       contextFrame;
    private MyLinearLayout             contextMenuContainer;
    private ImageView                  close;
    private SketchLayout               sketchLayout;

    private MyRelativeLayout           floorDetectedTooltip;
    private TextView                   floorPlanEducationText;
    private MyTextView                 indicatorText;
    private View                       indicatorTextContainer;
    private View                       flashForground;
    private AnimatorSet                flashForgroundAnimation;
    private CallScreenView             callScreen;
    private View                       speaker;
    private TextWithImageLayout        mute;
    private TextWithImageLayout        closeCall;

    private NumberPicker               debugNumberPicker;
    private View                       debugSend;
    private MyLinearLayout             debugView;
    private View                       visualChatCallButton;
    private MyLinearLayout             visualChatTooltipLayout;
    private ImageView                  visualChatTooltipClose;
    private MyImageView                visualChatImageRep;

    public CameraControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFocusArea();
    }

    public CartButtonLayout getCartButton() {
        return cartButton;
    }

    public View getNextButton() {
        return nextButton;
    }

    /**
     * Turns each control on its own axis rather than rotating a parent, so icons spin in place
     * while the layout stays put; the ceiling height bar turns only its text. The angle is stored
     * first so menu items added later can be given the same value.
     */
    public void rotateButtons(float degrees) {
        rotation = degrees;
        flash.setRotation(degrees);
        switchCamera.setRotation(degrees);
        cartButton.setRotation(degrees);
        visualChatCallButton.setRotation(degrees);
        goToGalleryContainer.setRotation(degrees);
        addAllToCartContainer.setRotation(degrees);
        changeProductContainer.setRotation(degrees);
        close.setRotation(degrees);
        rotateContextMenuButtons(degrees);
        indicatorTextContainer.setRotation(degrees);
        speaker.setRotation(degrees);
        mute.setRotation(degrees);
        closeCall.setRotation(degrees);
        takePhoto.setRotation(degrees);
        floorPlanUndo.setRotation(degrees);
        addPointContainer.setRotation(degrees);
        addWindowContainer.setRotation(degrees);
        addDoorContainer.setRotation(degrees);
        nextButton.setRotation(degrees);
        ceilingHeightSeekBar.setTextRotation(degrees);
    }

    /**
     * Applies the angle to whatever children the menu holds now; items added later receive it when
     * showContextMenu calls this again after filling the menu.
     */
    private void rotateContextMenuButtons(float degrees) {
        if (contextMenuContainer.getChildCount() > 0) {
            for (int i = 0; i < contextMenuContainer.getChildCount(); i++) {
                contextMenuContainer.getChildAt(i).setRotation(degrees);
            }
        }
    }

    /**
     * Converts 72 dp to pixels; only the field changes here, and the focus view's size follows it
     * only through setFocusArea.
     */
    private void initFocusArea() {
        focusArea = ViewUtils.dpToPx(72);
    }

    /**
     * Runs once the child views are available: it builds both gesture detectors, reapplies the
     * stored rotation to the two button containers, enables the capture buttons, wires switch
     * camera and builds the flash overlay animation. The fields it touches must already be
     * non-null.
     */
    @Override
    public void onInflated() {
        super.onInflated();
        gestureDetector = new GestureDetector(getContext(), this);
        scaleGestureDetector = new ScaleGestureDetector(getContext(), this);
        getbuttonsContainer().setRotation(rotation);
        getFloorPlanerButtonsContainer().setRotation(rotation);
        setButtonsEnabled(true);
        // With the setting on, the three bottom buttons are centered horizontally and spread apart
        // by 130 dp margins: gallery and add-all-to-cart shift left through a right margin, change
        // product shifts right through a left margin. Each container's layout params must be
        // FrameLayout.LayoutParams, or the cast throws.
        if (isSettingEnabled()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getGoToGalleryContainer().getLayoutParams();
            layoutParams.rightMargin = dpToPixels(130);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            getGoToGalleryContainer().setLayoutParams(layoutParams);

            layoutParams = (FrameLayout.LayoutParams) getChangeProductContainer().getLayoutParams();
            layoutParams.leftMargin = dpToPixels(130);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            getChangeProductContainer().setLayoutParams(layoutParams);

            layoutParams = (FrameLayout.LayoutParams) getAddAllToCartContainer().getLayoutParams();
            layoutParams.rightMargin = dpToPixels(130);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            getAddAllToCartContainer().setLayoutParams(layoutParams);
        }
        // All registered listeners run before the arrow icon starts its -180 degree turn, so each
        // click flips the arrows half a turn.
        getSwitchCamera().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                for (OnClickListener l : switchCameraListeners) {
                    l.onClick(v);
                }
                ViewAnimations.createRotateAnimator(switchCameraArrows, -180f).start();
            }
        });
        // anchorArrowUp may be null; when present it gets an upward-pointing triangle as
        // background.
        if (anchorArrowUp != null) {
            TriangleDrawable drawable = new TriangleDrawable();
            drawable.setPointingUp(true);
            anchorArrowUp.setBackgroundDrawable(drawable);
        }

        // The white-flash overlay fades in over 100 ms and then out over 100 ms; it is made
        // VISIBLE when the fade-in starts and GONE when the fade-out ends, so between flashes it
        // takes no space and draws nothing.
        ObjectAnimator fadeIn = ViewAnimations.createFadeInAnimator(flashForground).setDuration(100);
        fadeIn.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                flashForground.setVisibility(View.VISIBLE);
            }

        });
        ObjectAnimator fadeOut = ViewAnimations.createFadeOutAnimator(flashForground).setDuration(100);
        fadeOut.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                flashForground.setVisibility(View.GONE);
            }

        });

        // Assembled but not started here; callers start it through getFlashForgroundAnimation, and
        // since fadeOut is ordered after fadeIn, one run lasts about 200 ms.
        flashForgroundAnimation = new AnimatorSet();
        flashForgroundAnimation.play(fadeOut).after(fadeIn);

        visualChatImageRep.setImageDescriptor(new PlainImageSource("app://images/icn_ld_rep_entry2"));
    }

    /**
     * Keeps the target angle for tap remapping before rotating the buttons, so taps map by the
     * final orientation even while the buttons are still turning.
     */
    @Override
    public void onRotationChanged(float rotation, boolean animated) {
        controlRotation = rotation;
        animateRotation(rotation, animated);
    }

    /**
     * Cancels any running rotation first so two animators never write angles at once. The animated
     * path starts from flash's current angle, so an interrupted turn continues from where it
     * stopped: at 45 degrees with a new target of 90, it runs 45 to 90 over 150 ms. Values
     * interpolate linearly, so 270 to 0 sweeps back through 180 and 90.
     */
    public void animateRotation(float rotation, boolean animated) {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (animated) {
            rotateAnimator = ValueAnimator.ofFloat(flash.getRotation(), rotation).setDuration(150);
            rotateAnimator.addUpdateListener(rotateButtonsAnimationListener);
            rotateAnimator.start();
        } else {
            rotateButtons(rotation);
        }
    }

    /**
     * Resizes the focus square through its existing layout params and sets the pivot at the center
     * using integer division, so an area of 145 gives a pivot of 72.
     */
    public void setFocusArea(int focusArea) {
        this.focusArea = focusArea;
        focus.getLayoutParams().width = focusArea;
        focus.getLayoutParams().height = focusArea;
        focus.setPivotX(focusArea / 2);
        focus.setPivotY(focusArea / 2);
    }

    /**
     * Places the square with its center on (x, y): with focusArea 144 and a tap at (500, 800), the
     * top-left lands at (428, 728). Alpha is reset to 1 in case an earlier hideFocus faded it out.
     */
    public void showFocus(int x, int y, boolean animate) {
        AppLog.getLogger().d(TAG, "CameraControlView.showFocus " + x + " " + y);
        focusShowTimstamp = System.currentTimeMillis();
        focus.setVisibility(View.VISIBLE);
        focus.setAlpha(1.0f);
        // centers on the point
        focus.setX(x - focusArea / 2);
        focus.setY(y - focusArea / 2);
        if (focusingAnimtor != null) {
            focusingAnimtor.cancel();
        }
        // First the square scales from 0 up to 1.1, then it pulses between 1.1 and 1 indefinitely;
        // both steps use default durations, and the pulse ends only when a later showFocus or
        // hideFocus cancels the set.
        ValueAnimator anim1 = ValueAnimator.ofFloat(0f, 1.1f);
        anim1.addUpdateListener(focusScaleAnimationListener);
        ValueAnimator anim2 = ValueAnimator.ofFloat(1.1f, 1f);
        anim2.setRepeatMode(ValueAnimator.REVERSE);
        anim2.setRepeatCount(ValueAnimator.INFINITE);
        anim2.addUpdateListener(focusScaleAnimationListener);
        focusingAnimtor = new AnimatorSet();
        focusingAnimtor.playSequentially(anim1, anim2);
        focusingAnimtor.start();
    }

    /**
     * Keeps the indicator up for at least 800 ms after showFocus. An early call reposts itself for
     * the remaining time plus 100 ms: shown 300 ms ago, it retries after 600 ms and then passes
     * the check.
     */
    public void hideFocus() {
        if (System.currentTimeMillis() - focusShowTimstamp < 800) {

            // The extra 100 ms in the delay ensures the retry lands past the 800 ms threshold and
            // does not loop on timing jitter.
            long delay = 800 - (System.currentTimeMillis() - focusShowTimstamp);
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    hideFocus();
                }
            }, delay + 100);

            return;
        }

        AppLog.getLogger().d(TAG, "CameraControlView.hideFocus");
        if (focusingAnimtor != null) {
            focusingAnimtor.cancel();
        }
        if (focusFadeOutAnimation != null) {
            focusFadeOutAnimation.cancel();
        }
        // Starts the fade from the current alpha, so a fade that was interrupted resumes from its
        // value. The view stays VISIBLE at zero alpha, which isFocusVisible counts as hidden.
        focusFadeOutAnimation = ObjectAnimator.ofFloat(focus, ALPHA, focus.getAlpha(), 0.0f).setDuration(500);
        focusFadeOutAnimation.start();
    }

    /**
     * Returning false lets touches fall through to other views. That happens while zooming is off,
     * and while the sketch has a selection or a drag in progress, so sketch manipulation takes
     * precedence over camera gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!allowCameraZooming) {
            return false;
        }
        if (sketchLayout.getSketchManager().hasSelection() || sketchLayout.getSketchManager().isDragging()) {
            return false;
        }

        // The scale detector sees every event so it can detect the start and end of a pinch; the
        // gesture detector sees events only when no pinch is running.
        scaleGestureDetector.onTouchEvent(event);
        if (!scaling)
            gestureDetector.onTouchEvent(event);

        return true;
    }

    /**
     * Returning true here is what lets GestureDetector keep tracking the sequence and later report
     * onSingleTapUp.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    /**
     * The sketch gets the tap in the rotated control frame, the listener gets raw view
     * coordinates, and the listener is skipped when the tap left the sketch with a selection.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        SketchTouchListener touchListener = sketchLayout.getSketchView().getTouchListener();
        float x,y;
        // Maps the tap into the frame of the rotated controls. At 90 degrees in a 1080-wide view,
        // a tap at (100, 300) becomes (300, 980). Any angle other than 0, 90, 180 or 270 falls
        // back to raw coordinates.
        switch (CameraUtils.normalizeRotation(controlRotation)) {
            case 0:
                x = ev.getX();
                y = ev.getY();
            break;
            case 90:
                x = ev.getY();
                y = getWidth() - ev.getX();
            break;

            case 180:
                x = getWidth() - ev.getX();
                y = getHeight() - ev.getY();
            break;
            case 270:
                x = getHeight() - ev.getY();
                y = ev.getX();
            break;
            default:
                x = ev.getX();
                y = ev.getY();
        }

        touchListener.handleTap(x,y);
        // Checked after handleTap so a tap that just selected a sketch item is not also forwarded
        // to the camera listener.
        if (sketchLayout.getSketchManager().hasSelection()) {
            return true;
        }        
        if (listener != null) {
            listener.onTap(ev.getX(), ev.getY());
        }
        return true;
    }

    /**
     * Forwards the detector's step-by-step scale factor only when the sketch manager allows camera
     * zoom, whereas begin and end are forwarded regardless.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (listener != null && sketchLayout.getSketchManager().isCameraZoomEnabled())
            listener.onZoom(detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (listener != null)
            listener.onZoomStart();
        scaling = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (listener != null)
            listener.onZoomEnd();
        scaling = false;
    }

    public void setListener(CameraListener cameraListener) {
        listener = cameraListener;
    }

    public MyViewFlipper getFlash() {
        return flash;
    }

    public TextWithImageLayout getTakePhoto() {
        return takePhoto;
    }

    public DistanceSeekBar getCeilingHeightSeekBar() {
        return ceilingHeightSeekBar;
    }

    public TextView getFloorPlanEducationText() {
        return floorPlanEducationText;
    }

    public View getVisualChatCallButton() {
        return visualChatCallButton;
    }

    public MyLinearLayout getVisualChatTooltipLayout() {
        return visualChatTooltipLayout;
    }

    public ImageView getVisualChatTooltipClose() {
        return visualChatTooltipClose;
    }

    public MyImageView getVisualChatImageRep() {
        return visualChatImageRep;
    }

    /**
     * Does nothing unless the tooltip is VISIBLE; otherwise it fades alpha to 0 and only then sets
     * GONE, so repeated calls during the fade restart it harmlessly.
     */
    public void hideVisualChatTooltip() {
        if (getVisualChatTooltipLayout().getVisibility() == View.VISIBLE) {
            getVisualChatTooltipLayout().animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    getVisualChatTooltipLayout().setVisibility(View.GONE);
                }
            }).start();

        }
    }

    /**
     * Returns early if the button is already VISIBLE, so its click handler and the tooltip are set
     * up once per showing. Both the button and the tooltip body call the callback with null.
     */
    public void showVisualChatCallButton(final Promise.Callback callback) {
        if (visualChatCallButton.getVisibility() == View.VISIBLE) {
            return;
        }
        visualChatCallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.accept(null);
            }
        });
        visualChatCallButton.setVisibility(View.VISIBLE);

        // The tooltip appears only the first time ever, using a persisted flag that is written
        // before it shows, or whenever the force flag is set.
        boolean didShowTooltipOnce = BaseElvozoApplication.getInstance2().getSettings().getBoolean("KEY_DID_SHOW_VISUAL_CHAT_TOOLTIP_ENTRY_POINT",false);
        boolean forceShow = BaseElvozoApplication.getInstance2().getSettings().getBoolean("KEY_FORCE_SHOW_VISUAL_CHAT_TOOLTIP_ENTRY_POINT",false);
        if(!didShowTooltipOnce || forceShow )
        {
            BaseElvozoApplication.getInstance2().getSettings().putBoolean("KEY_DID_SHOW_VISUAL_CHAT_TOOLTIP_ENTRY_POINT",Boolean.valueOf(true));
            visualChatTooltipClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideVisualChatTooltip();
                }
            });
            visualChatTooltipLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.accept(null);
                }
            });

            visualChatTooltipLayout.setVisibility(View.VISIBLE);
            visualChatTooltipLayout.animate().alpha(1f).start();

            // Auto-dismisses the tooltip 5 seconds after showing; any touch reaching
            // onInterceptTouchEvent dismisses it sooner.
            postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideVisualChatTooltip();
                            }
                        },
                    5 * 1000);
        }
    }



    /**
     * Each case first toggles the main buttons, cart, next button and floor planner container,
     * then positions the point, door and window panels. A panel being raised is parked one own
     * height below (translationY equal to its height) if it was not visible, then slid to 0. A
     * panel being lowered is slid to its own height.
     */
    public void setMode(CameraMode mode, boolean animated) {
        switch (mode) {
            case CAMERA:
                getbuttonsContainer().setVisibility(View.VISIBLE);
                getCartButton().setVisibility(View.VISIBLE);
                getNextButton().setVisibility(View.GONE);
                getFloorPlanerButtonsContainer().setVisibility(View.GONE);
                break;
            case ADD_POINT_WITH_3D_TOOL:
                getbuttonsContainer().setVisibility(View.GONE);
                getCartButton().setVisibility(View.GONE);
                getNextButton().setVisibility(View.GONE);
                getFloorPlanerButtonsContainer().setVisibility(View.VISIBLE);
                // Only the point panel slides in this mode; door and window become INVISIBLE at
                // once instead of sliding out.
                if (getAddPointContainer().getVisibility() != View.VISIBLE) {
                    getAddPointContainer().setTranslationY(getAddPointContainer().getHeight());
                    getAddPointContainer().setVisibility(View.VISIBLE);
                }
                getAddPointContainer().clearAnimation();
                animateTranslationY(getAddPointContainer(), 0, animated);
                getAddDoorContainer().setVisibility(View.INVISIBLE);
                getAddDoorContainer().clearAnimation();
                getAddWindowContainer().setVisibility(View.INVISIBLE);
                getAddWindowContainer().clearAnimation();
                break;
            case ADD_FLOOR_PLAN_POINT_WITH_3D_TOOL:
                getbuttonsContainer().setVisibility(View.GONE);
                getCartButton().setVisibility(View.GONE);
                getNextButton().setVisibility(View.VISIBLE);
                getFloorPlanerButtonsContainer().setVisibility(View.VISIBLE);
                if (getAddPointContainer().getVisibility() != View.VISIBLE) {
                    getAddPointContainer().setTranslationY(getAddPointContainer().getHeight());
                    getAddPointContainer().setVisibility(View.VISIBLE);
                }
                getAddPointContainer().clearAnimation();
                animateTranslationY(getAddPointContainer(), 0, animated);
                // A lowered panel stays VISIBLE only if it has a measured height, so a laid-out
                // panel of 120 px slides down by 120 while still drawn; a panel with height 0 is
                // made INVISIBLE.
                getAddDoorContainer().setVisibility(getAddDoorContainer().getHeight() > 0 ? View.VISIBLE : View.INVISIBLE);
                getAddDoorContainer().clearAnimation();
                animateTranslationY(getAddDoorContainer(), getAddDoorContainer().getHeight(), animated);
                getAddWindowContainer().setVisibility(getAddWindowContainer().getHeight() > 0 ? View.VISIBLE : View.INVISIBLE);
                getAddWindowContainer().clearAnimation();
                animateTranslationY(getAddWindowContainer(), getAddWindowContainer().getHeight(), animated);
                break;
            case ADD_WALL_MOUNT_WITH_3D_TOOL:
                getbuttonsContainer().setVisibility(View.GONE);
                getCartButton().setVisibility(View.GONE);
                getNextButton().setVisibility(View.VISIBLE);
                getFloorPlanerButtonsContainer().setVisibility(View.VISIBLE);
                getAddPointContainer().setVisibility(getAddPointContainer().getHeight() > 0 ? View.VISIBLE : View.INVISIBLE);
                getAddPointContainer().clearAnimation();
                animateTranslationY(getAddPointContainer(), getAddPointContainer().getHeight(), animated);
                getAddDoorContainer().setVisibility(getAddDoorContainer().getHeight() > 0 ? View.VISIBLE : View.INVISIBLE);
                getAddDoorContainer().clearAnimation();
                animateTranslationY(getAddDoorContainer(), getAddDoorContainer().getHeight(), animated);
                getAddWindowContainer().setVisibility(getAddWindowContainer().getHeight() > 0 ? View.VISIBLE : View.INVISIBLE);
                getAddWindowContainer().clearAnimation();
                animateTranslationY(getAddWindowContainer(), getAddWindowContainer().getHeight(), animated);
                break;
            case ADD_DOOR_AND_WINDOW:
                getbuttonsContainer().setVisibility(View.GONE);
                getCartButton().setVisibility(View.GONE);
                getNextButton().setVisibility(View.VISIBLE);
                getFloorPlanerButtonsContainer().setVisibility(View.VISIBLE);
                getAddPointContainer().setVisibility(getAddPointContainer().getHeight() > 0 ? View.VISIBLE : View.INVISIBLE);
                getAddPointContainer().clearAnimation();
                animateTranslationY(getAddPointContainer(), getAddPointContainer().getHeight(), animated);
                if (getAddDoorContainer().getVisibility() != View.VISIBLE) {
                    getAddDoorContainer().setTranslationY(getAddDoorContainer().getHeight());
                    getAddDoorContainer().setVisibility(View.VISIBLE);
                }
                getAddDoorContainer().clearAnimation();
                getAddDoorContainer().animate().translationY(0).setInterpolator(deacceleratorAnimInterpolator).setDuration(200);
                animateTranslationY(getAddDoorContainer(), 0, animated);
                if (getAddWindowContainer().getVisibility() != View.VISIBLE) {
                    getAddWindowContainer().setTranslationY(getAddWindowContainer().getHeight());
                    getAddWindowContainer().setVisibility(View.VISIBLE);
                }
                getAddWindowContainer().clearAnimation();
                animateTranslationY(getAddWindowContainer(), 0, animated);
                break;
        }
    }

    /**
     * The animated branch slides over 200 ms with the shared decelerating interpolator through the
     * view's property animator, which starts on its own; otherwise the offset is set at once.
     */
    private void animateTranslationY(View target, float translation, boolean animated) {
        if (animated) {
            target.animate().translationY(translation).setInterpolator(deacceleratorAnimInterpolator).setDuration(200);
        } else {
            target.setTranslationY(translation);
        }
    }

    public View getAddPointContainer() {
        return addPointContainer;
    }

    public View getArUndo() {
        return floorPlanUndo;
    }

    public View getAddWindowContainer() {
        return addWindowContainer;
    }

    public View getAddDoorContainer() {
        return addDoorContainer;
    }

    public View getGoToGallery() {
        return goToGallery;
    }

    public View getGoToGalleryContainer() {
        return goToGalleryContainer;
    }

    public ViewGroup getbuttonsContainer() {
        return cameraButtonsContainer;
    }

    public ViewGroup getFloorPlanerButtonsContainer() {
        return floorPlannerButtonsContainer;
    }

    public View getClose() {
        return close;
    }

    public View getChangeProduct() {
        return changeProduct;
    }

    public View getAddAllToCart() {
        return addAllToCart;
    }

    public View getAddAllToCartContainer() {
        return addAllToCartContainer;
    }

    public MyFrameLayout getSwitchCamera() {
        return switchCamera;
    }

    /**
     * True only when the square and all its ancestors are visible and its alpha is above zero, so
     * a fully faded indicator counts as hidden.
     */
    public boolean isFocusVisible() {
        return focus.isShown() && focus.getAlpha() > 0;
    }

    /**
     * Any touch passing through dismisses the chat tooltip. While the sketch has a selection this
     * view never intercepts, so children keep receiving the events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        hideVisualChatTooltip();
        if (sketchLayout.getSketchManager().hasSelection()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setSketchLayout(SketchLayout sketchLayout) {
        this.sketchLayout = sketchLayout;
    }

    /**
     * Replaces the menu items, shows the frame and slides it to 0. The camera buttons are lifted
     * by the menu height and dimmed to 0.1 alpha, the floor planner container drops by its own
     * height, and the current angle is applied to the new items before the capture buttons are
     * disabled.
     */
    public void showContextMenu(List<ToolOptionView> viewsToDisplay) {
        if (deacceleratorAnimInterpolator == null) {
            deacceleratorAnimInterpolator = new DecelerateInterpolator(2f);
        }
        contextMenuContainer.removeAllViews();
        for (View view : viewsToDisplay) {
            contextMenuContainer.addView(view);
        }
        contextFrame.setVisibility(View.VISIBLE);
        contextMenuContainer.show();
        contextFrame.animate().translationY(0).setInterpolator(deacceleratorAnimInterpolator).setDuration(200);
        // The camera container is disabled on top of the dimming, and setButtonsEnabled below also
        // disables the individual buttons; hideContextMenu re-enables only the latter.
        cameraButtonsContainer.animate().translationY(-contextMenuContainer.getHeight()).alpha(0.1f).setInterpolator(deacceleratorAnimInterpolator)
                .setDuration(200);
        cameraButtonsContainer.setEnabled(false);
        getFloorPlanerButtonsContainer().animate().translationY(getFloorPlanerButtonsContainer().getHeight()).setInterpolator(deacceleratorAnimInterpolator)
                .setDuration(200);
        rotateContextMenuButtons(rotation);
        setButtonsEnabled(false);
        isContextMenuShown = true;
    }

    /**
     * Reverses showContextMenu: the frame slides down by the menu height, the camera buttons
     * return to 0 offset at full alpha, and the floor planner container returns to 0. The frame
     * stays VISIBLE and its items stay in the container until the next show replaces them.
     */
    public void hideContextMenu() {
        if (deacceleratorAnimInterpolator == null) {
            deacceleratorAnimInterpolator = new DecelerateInterpolator(2f);
        }
        contextFrame.animate().translationY(contextMenuContainer.getHeight()).setInterpolator(deacceleratorAnimInterpolator).setDuration(200);
        cameraButtonsContainer.animate().translationY(0).alpha(1f).setInterpolator(deacceleratorAnimInterpolator).setDuration(200);
        getFloorPlanerButtonsContainer().animate().translationY(0).setInterpolator(deacceleratorAnimInterpolator).setDuration(200);
        setButtonsEnabled(true);
        isContextMenuShown = false;
    }

    /**
     * Toggles the capture, gallery, add-all-to-cart and change-product controls; it is called with
     * true from onInflated and hideContextMenu, and with false from showContextMenu.
     */
    public void setButtonsEnabled(boolean enable) {
        getTakePhoto().setEnabled(enable);
        getGoToGallery().setEnabled(enable);
        getGoToGalleryContainer().setEnabled(enable);
        getAddAllToCart().setEnabled(enable);
        getAddAllToCartContainer().setEnabled(enable);
        getChangeProduct().setEnabled(enable);
    }

    public WorkspaceScreenCallbacks getCameraToolbar() {
        return topButtonsLayout;
    }

    /**
     * Besides registering the listener, each call sets the cart icon to the white drawable.
     */
    public void addSwitchCameraListener(OnClickListener listener) {
        switchCameraListeners.add(listener);
        cartButton.getCartImage().setImageResource(R.drawable.cart_white);
    }

    public View getChangeProductContainer() {
        return changeProductContainer;
    }

    public CallScreenView getCallScreen() {
        return callScreen;
    }

    public View getSpeaker() {
        return speaker;
    }

    public TextWithImageLayout getMute() {
        return mute;
    }

    public TextWithImageLayout getCloseCall() {
        return closeCall;
    }

    private void setCallButtonsEnabled(boolean enable) {
        speaker.setEnabled(enable);
        mute.setEnabled(enable);
        closeCall.setEnabled(enable);
    }

    public MyTextView getIndicatorText() {
        return indicatorText;
    }

    public MyRelativeLayout getFloorDetectedTooltip() {
        return floorDetectedTooltip;
    }

    public AnimatorSet getFlashForgroundAnimation() {
        return flashForgroundAnimation;
    }

    /**
     * Gates all touch handling in onTouchEvent, not just pinch zoom; while false, taps do not
     * reach the sketch or the listener either.
     */
    public void setAllowCameraZooming(boolean val) {
        this.allowCameraZooming = val;
    }

    public MyLinearLayout getDebugView() {
        return debugView;
    }

    public View getDebugSend() {
        return debugSend;
    }

    public NumberPicker getDebugNumberPicker() {
        return debugNumberPicker;
    }
}
