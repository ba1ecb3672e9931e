/*
 * Hosts the sketch editor. Inflation creates a SketchManager, inflates a full-screen overlay
 * PopupWindow whose touches are remapped and re-dispatched into this layout, and connects the
 * sketch view, the presenter's toolbars and the optional magnifier, colour picker, education and
 * tooltip views. The manager then calls back through the SketchView2 and PlacementListener
 * methods. Most of these are forwarded to the presenter (palettes, context menus, sub-item
 * adapters) or to the host's SketchActionListener. Input is switched on and off through a set of
 * ControlLockReason values, so several independent locks can overlap.
 */
package com.elvozo.app.sketch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.elvozo.android.R;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.camera.CameraUtils;
import com.elvozo.app.layouts.MeasurementDialogLayout;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.materials.AssetCallback;
import com.elvozo.app.sketch.groundcontrol.RingSelectionListener;
import com.elvozo.app.sketch.groundcontrol.SketchPresenter;
import com.elvozo.app.sketch.groundcontrol.ContextMenuHelper;
import com.elvozo.app.sketch.groundcontrol.ViewFactoryAdapter;
import com.elvozo.app.sketch.tooloption.SketchArrowSelection;
import com.elvozo.app.sketch.tooloption.SketchColorSelection;
import com.elvozo.app.sketch.tooloption.SketchMeasureLengthSelection;
import com.elvozo.app.sketch.tooloption.SketchStrokeSelection;
import com.elvozo.app.sketch.tooloption.stickers.SketchDecalSelection;
import com.elvozo.app.utils.ContextHolder;
import com.elvozo.app.utils.DialogUtils;
import com.elvozo.app.utils.ViewAnimations;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyZoomableImageView;
import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.ElvozoRajawaliSurface;
import com.elvozo.rajawalihelper.tracking.ar.ArCoreRenderer;
import com.elvozo.rajawalihelper.tracking.ar.ArSessionManager;
import com.elvozo.rajawalihelper.ui.ObjectTrackingLabelsLayout;
import com.elvozo.sketch.GlobalAction;
import com.elvozo.sketch.PlacementListener;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.SketchGestureHandler;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.SketchView2;
import com.elvozo.sketch.StickerManager;
import com.elvozo.sketch.item.Point3dShape;
import com.elvozo.sketch.item.MeasureShape;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.sketch.item.SpaceItem;
import com.elvozo.sketch.item.TextBoxItem;
import com.elvozo.sketch.item.Tile3dItem;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.ShapeHandle;
import com.elvozo.sketch.model.SketchTool;
import com.elvozo.sketch.model.ToolOption;
import com.elvozo.utils.Callback;
import com.elvozo.utils.ImageFitMode;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;
import com.elvozo.utils.geom.Vector3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as the manager's view and the ring toolbar's selection listener. It also receives education
 * and 3D placement events, so most of its public methods are called by the SketchManager or the
 * presenter rather than by the host.
 */
public class SketchLayout extends MyFrameLayout implements Education3DLayout.EducationListener, RingSelectionListener, SketchView2, PlacementListener {

    @SuppressWarnings("unused")
    private static final String TAG = "SketchLayout";
    /**
     * Reused buffer for a tool's option actions. It is passed to the tool's clearItems and then
     * wrapped in a new ViewFactoryAdapter, so each adapter built in loadItemActions, onNodeAdded
     * and onToolDeselected reads this same list object.
     */
    private List<GlobalAction> tempSketchToolActions = new ArrayList<GlobalAction>();
    /**
     * Layout inflated as the overlay content in initPopup. It is set only when attributes are
     * supplied, and falls back to the sketch overlay layout when the attribute is absent.
     */
    private int overlayPopupLayoutResId;
    private SketchPresenter presenterHolder;
    private RoomDesignerPresenter roomDesignerPresenter;
    private MagnifyingView magnifyingView;
    private View popupLayout;
    private ColorPickerView colorPickerView;
    private OnClickListener onProductSelectionListener;
    private OnClickListener onPhotoSelectionListener;
    private SketchAndImageLayout sketchAndImageLayout;
    private ColorPickerController colorPickerViewManager;
    private MagnifyingController maginfyingManager;
    private SketchManager sketchManager;
    private CameraControls cameraControlls;
    private ElvozoRajawaliSurface sketchView3d;
    private boolean isUpgradeShown;
    private PopupWindow popup;
    private PlacementInstructionLayout placementInstructionLayout;
    private MeasurementDialogPresenter tilesMeasurementDialogControl;
    private Education3DLayout education3DLayout;
    private MyRelativeLayout tooltip;

    /**
     * Last message value passed to updatePlacementInstruction, including values recorded while no
     * plane is tracked yet; starts at 0 and is exposed by getCurrentPlacementMarkerState.
     */
    private int currentState = 0;

    private ObjectTrackingLabelsLayout objectTrackingLabelsLayout;

    /**
     * Each value is held in controlsDisabledReasons while it keeps the controls disabled; controls
     * come back only when none remains.
     */
    public enum ControlLockReason {
        MODEL_PLACING,
        SHOWING_EDUCATION,
        SHOWING_TOOL_TIP,
        SHOWING_CALL_SCREEN,
        WAITING_FOR_SKETCH_CREATION
    }

    /**
     * Implemented by the host and called from updatePlacementInstruction to suspend camera
     * gestures while a placement prompt is shown; may be left unset, in which case those calls are
     * skipped.
     */
    public interface CameraControls {
        void enableCameraControls();

        void disableCameraControls();
    }

    /**
     * Inflation constructor; the overlay resource must be read here because initPopup, run later
     * from onInflated, inflates it.
     */
    public SketchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public PlacementInstructionLayout getPlacementEducation() {
        return placementInstructionLayout;
    }

    /**
     * The TypedArray is recycled in finally so it is returned even if the lookup throws.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SketchLayout, 0, 0);
            try {
                overlayPopupLayoutResId = a.getResourceId(R.styleable.SketchLayout_overlayPopupLayout, R.layout.sketch_overlay_layout);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Host listener for sketch events. Several forwards below call it without a null check, so it
     * must be set before the manager starts reporting edits, taps or point events.
     */
    private SketchActionListener sketchLayoutCallbacks;

    @Override
    public void onInflated() {
        super.onInflated();
        sketchManager = new SketchManager();
        // initPopup runs first: it inflates the overlay and passes it, with this layout, to
        // ViewUtils.bindViewsDefault, and the view fields read below (sketchAndImageLayout,
        // presenterHolder and the rest) are not assigned anywhere else in this class.
        initPopup();
        SketchToolbarConfigurator.configure(sketchManager);
        // While a finger moves on the sketch, the presenter hides its panels if the touch leaves
        // them, and brings them back on up or cancel; returning false leaves the event to the
        // sketch view's own handling.
        sketchAndImageLayout.getSketchView().setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    presenterHolder.hideIfTouchOutside(event.getX(), event.getY());
                }
                if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    presenterHolder.showIfHidden();
                }
                return false;
            }
        });
        sketchAndImageLayout.getSketchView().setSketchManager(sketchManager);
        sketchManager.setSketchView(this);
        // All toolbar wiring is skipped when the overlay supplies no presenter.
        if (presenterHolder != null) {
            presenterHolder.setOnItemSelectedListener(this);
            presenterHolder.setOnSomethingClicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sketchManager.clearDirty();
                }
            });
            ViewFactoryAdapter adapter = new ViewFactoryAdapter(sketchManager.getToolRegistry().getTools(), new ToolButtonAdapter(getContext()));

            // The initial index count - 1 selects the last tool in the registry; an empty registry
            // would give -1.
            presenterHolder.setPrimaryAdapter(adapter, adapter.getCount() - 1);
            // Posted so the sub-item row is built after this inflation pass finishes; a negative
            // selection index is clamped to 0 by loadItemActions.
            post(new Runnable() {

                @Override
                public void run() {
                    int indexOf = sketchManager.indexOfSelection();
                    loadItemActions(indexOf);
                }
            });
            presenterHolder.getToolbarLayout().getCartView().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    sketchLayoutCallbacks.onClearSelection();
                }
            });
        }
        getImage().setImageScaleMethod(ImageFitMode.AspectSmartFit);
        // The magnifier and colour-picker controllers exist only if their views were bound;
        // showMagnifier, showColorPicker and related calls use the controllers without checks and
        // so need those views present.
        if (magnifyingView != null) {
            maginfyingManager = new MagnifyingController(this);
            magnifyingView.setDrawer(getSketchView().getDrawer());
        }
        if (colorPickerView != null) {
            colorPickerViewManager = new ColorPickerController(this);
            colorPickerView.setVisibility(View.GONE);
        }
        vibratorHelper = new ContextHolder(getContext());
        if (education3DLayout != null) {
            education3DLayout.addListener(this);
            sketchManager.setTouchListener(education3DLayout.getActions3DListener());
        }
        // When the slide-in ends, the SHOWING_TOOL_TIP lock is added, so controls stay disabled
        // while the tooltip is on screen.
        if (tooltip != null) {
            tooltipSlideIn = ViewAnimations.createSlideInAnimator(tooltip);
            tooltipSlideIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setControlsEnabled(false, ControlLockReason.SHOWING_TOOL_TIP);
                }
            });
        }
    }

    /**
     * Chains the tooltip after education: on hide it unregisters itself so the tooltip is shown
     * once, then starts the slide-in.
     */
    private Education3DLayout.EducationListener tooltipListener = new Education3DLayout.EducationListener() {
        @Override
        public void onNext() {
        }

        @Override
        public void onShown() {
        }

        @Override
        public void onHidden() {
            education3DLayout.removeListener(this);
            showTooltip();
        }
    };

    private ObjectAnimator tooltipSlideIn;

    /**
     * Constant false; in tooltipSlideUpListener this makes enabled true, so hiding the tooltip
     * releases its lock.
     */
    private boolean shouldShowTooltip() {
        return false;
    }

    public void setSketchContextMenuListener(ToolOptionsListener sketchContextMenuListener) {
        this.sketchContextMenuListener = sketchContextMenuListener;
    }

    private ToolOptionsListener sketchContextMenuListener;

    /**
     * Releases the MODEL_PLACING lock, which also makes the host controls visible through
     * setControlsEnabled. Only tracked placements notify the education gesture handler and log the
     * product path.
     */
    public void placeModel(String path, boolean track) {
        setControlsEnabled(true, ControlLockReason.MODEL_PLACING);
        if (track) {
            if (education3DLayout != null) {
                education3DLayout.getActions3DListener().onModelPlaced();
            }
            AnalyticsTracker.logVimr3DProductAdded(path);
        }
    }

    /**
     * Null when no education layout was bound, so callers must check.
     */
    public SketchGestureHandler getActions3DListener() {
        if (education3DLayout != null) {
            return education3DLayout.getActions3DListener();
        } else {
            return null;
        }
    }

    @Override
    public void invalidateSketch() {
        // A shape changed outside an edit (an image that arrived): the cached background layer is
        // rendered again, and postInvalidate lets the redraw be requested from outside the UI thread.
        getSketchView().getDrawer().getRenderer().refresh(false);
        getSketchView().postInvalidate();
    }

    /**
     * Button refresh is posted rather than run directly, so it happens on the UI thread after the
     * current manager operation completes.
     */
    @Override
    public void scheduleButtonsUpdate() {
        post(updateButtonsRunnable);
    }

    @Override
    public void onSketchModified() {
        // Besides the button refresh, every modification reports the current selection to the host
        // as removed.
        post(updateButtonsRunnable);
        if (sketchLayoutCallbacks != null) {
            sketchLayoutCallbacks.onShapeRemoved(sketchManager.getCurrentSelection());
        }
    }

    @Override
    public void onUpdateRequested() {
        post(updateButtonsRunnable);
    }

    @Override
    public void showToolOptions(TextBoxItem textBoxItem) {
        TextEditorDialog.show(getActivity(), getSketchManager(), textBoxItem);
    }

    @Override
    public void showSketchItemOptions(MeasureShape item) {
        MeasureDialogs.showMeasureEditor(getActivity(), getSketchManager(), item);
    }

    @Override
    public void forwardCallback(SpaceItem spaceItem) {
        if (sketchLayoutCallbacks != null) {
            sketchLayoutCallbacks.onShapeTypeSelected(spaceItem);
        }
    }

    /**
     * Undo is enabled exactly when the manager holds pending commands, and the save label follows
     * whether the sketch is new; the host's onUndo hook is then called on every refresh.
     */
    public void refreshPresenter() {
        presenterHolder.setUndoEnabled(sketchManager.hasPendingCommands());
        presenterHolder.setSaveDoneLabel(sketchManager.isNew());
        if (sketchLayoutCallbacks != null) {
            sketchLayoutCallbacks.onUndo();
        }
    }

    /**
     * position indexes the tool registry list; a value outside it throws before any state changes.
     * The tool becomes the current layer, is activated, and its option row is rebuilt.
     */
    @Override
    public void onToolSelected(int position) {
        List<SketchTool> models = sketchManager.getToolRegistry().getTools();
        sketchManager.setCurrentLayer(models.get(position));
        models.get(position).activate();
        loadItemActions(position);
    }

    /**
     * Negative positions are clamped to the first tool, for example an indexOfSelection of -1
     * loads tool 0's actions; an empty registry still throws.
     */
    private void loadItemActions(int position) {
        int selected = Math.max(position, 0);
        getSketchManager().getToolRegistry().getTools().get(selected).clearItems(tempSketchToolActions);
        ViewFactoryAdapter adapter = new ViewFactoryAdapter(tempSketchToolActions, new ToolOptionViewFactory(getMainActivity()));
        presenterHolder.showSubItemsAdapter(adapter);
    }

    /**
     * Uses the instant adapter variant, then moves the vertical selection to the node; if the node
     * is not in the registry, indexOf yields -1 and that is what the presenter receives.
     */
    @Override
    public void onNodeAdded(SketchTool node) {
        node.clearItems(tempSketchToolActions);
        ViewFactoryAdapter adapter = new ViewFactoryAdapter(tempSketchToolActions, new ToolOptionViewFactory(getMainActivity()));
        presenterHolder.showSubItemsInstantAdapter(adapter);
        int indexOf = getSketchManager().getToolRegistry().getTools().indexOf(node);
        presenterHolder.selectVerticalIndex(indexOf);
    }

    /**
     * position indexes the action list freshly filled from the current layer, so it must be within
     * that tool's actions.
     */
    @Override
    public void onToolDeselected(int position) {
        getSketchManager().getCurrentLayer().clearItems(tempSketchToolActions);
        tempSketchToolActions.get(position).isSelectable();
    }

    /**
     * Clears the selection before opening the text editor with a null item, then closes the main
     * options panel.
     */
    @Override
    public void resetSelection() {
        sketchManager.setCurrentSelection(null);
        TextEditorDialog.show(getActivity(), getSketchManager(), null);
        presenterHolder.closeMainOptions();
    }

    /**
     * The decal palette is built for the current layer with no tool option and shown at palette
     * slot 0.
     */
    @Override
    public void showDecalSelection() {
        View onPaletteView = new SketchDecalSelection(getMainActivity(), presenterHolder, sketchManager, getSketchManager().getCurrentLayer(), null).inflateView();
        presenterHolder.showPalette(onPaletteView, 0);
    }

    /**
     * The host listener is optional, but the main options panel is closed in either case.
     */
    @Override
    public void onPhotoSelectionRequested() {
        if (onPhotoSelectionListener != null) {
            onPhotoSelectionListener.onClick(this);
        }
        presenterHolder.closeMainOptions();
    }

    @Override
    public void onProductSelectionRequested() {
        if (onProductSelectionListener != null) {
            onProductSelectionListener.onClick(this);
        }
        presenterHolder.closeMainOptions();
    }

    @Override
    public void onShow() {
        sketchManager.resetSketch();
    }

    @Override
    public void onHide() {
        sketchManager.toggleSnap();
        getSketchView().getBackgroundView().clearBackground();
    }

    public View getPopupLayout() {
        return popupLayout;
    }

    @Override
    public void onCancel() {
        sketchManager.updateSelection();
    }

    @Override
    public void onConfirm() {
        sketchManager.clearSelection();
    }

    /**
     * Held as final fields so each post reuses one instance; scheduleApplyPendingSync posts this
     * one to let the manager commit only once it is idle.
     */
    private final Callback applyPendingSyncRunnable = new Callback() {
        @Override
        public void call() {
            sketchManager.commitIfIdle();
        }
    };

    private final Callback updateButtonsRunnable = new Callback() {
        @Override
        public void call() {
            refreshPresenter();
        }
    };

    @Override
    public void scheduleApplyPendingSync() {
        post(applyPendingSyncRunnable);
    }

    /**
     * The touch point is not passed on; the magnifier is placed from the shape and handle.
     */
    @Override
    public void showMagnifier(PointF2 p, SketchShape currentRect, ShapeHandle currentHandle) {
        maginfyingManager.showMagnifier(currentRect, currentHandle);
    }

    @Override
    public void moveMagnifier(PointF2 p, SketchShape currentRect, ShapeHandle currentHandle) {
        maginfyingManager.moveMagnifier(p, currentHandle);
    }

    @Override
    public void hideMagnifier(PointF2 p) {
        maginfyingManager.hide();
    }

    @Override
    public void showColorPicker(PointF2 p) {
        colorPickerViewManager.show(p);
    }

    @Override
    public void hideColorPicker(PointF2 p) {
        // Without a point (the manager leaving the picker tool) the picker is hidden; with one it
        // moves there and samples.
        if (p == null) {
            colorPickerView.setVisibility(View.GONE);
        } else {
            colorPickerViewManager.positionPicker(p);
        }
    }

    /**
     * The controller's result is returned unchanged to the manager.
     */
    @Override
    public int handleColorPickerTouch(PointF2 p3, boolean b) {
        return colorPickerViewManager.confirmColor(p3, b);
    }

    @Override
    public void setSize(int width, int height) {
        getSketchView().getDrawer().getRenderer().setSize(width, height);
    }

    /**
     * Fills the caller's Size2 in place with the sketch view's current size, which is 0 by 0
     * before the first layout.
     */
    @Override
    public void fillSketchSize(Size2 size2) {
        size2.setSize(getSketchView().getWidth(), getSketchView().getHeight());
    }

    @Override
    public void setSketchName(String name) {
        getMainActivity().setTitle(name);
    }

    /**
     * isUpgradeShown stops onAttachedToWindow from showing the overlay again once the upgrade
     * prompt is up; the sketch is marked finished before the prompt opens.
     */
    @Override
    public void showUpgrade() {
        isUpgradeShown = true;
        sketchManager.markFinished();
        SketchUpgradeHelper.showUpgradePrompt(getMainActivity(), this, sketchManager.getSketchId());
        // The cover lies in this layout; the editor's overlay window would hide it.
        post(new Callback() {
            @Override
            public void call() {
                dismissPopup();
            }
        });
    }

    /**
     * Both OK and cancelling the dialog finish the activity, so the editor cannot continue without
     * permission.
     */
    @Override
    public void showNoPermissionDialog() {
        DialogUtils.showAlertWithNegativeAndCancel(
                getActivity(),
                BaseElvozoApplication.getString2(R.string.sketch_no_permission_title),
                BaseElvozoApplication.getString2(R.string.sketch_no_permission_message),
                BaseElvozoApplication.getString2(R.string.ok),
                null,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }

                }, null, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void showContextMenu(SketchShape selection, List<SketchElement> actions) {
        // The room designer path runs only with a context-menu listener set; otherwise the
        // education path below applies.
        if (getSketchManager().isRoomDesigner() && sketchContextMenuListener != null) {
            ContextMenuHelper builder = new ContextMenuHelper();
            if (sketchManager.getCurrentSketch().isLocked()) {
                // a locked sketch offers no add-to-cart action
                SketchElement toRemove = null;
                // The loop keeps the last action whose id matches the add-to-cart id, and only
                // that one is removed from the caller's list, which is modified in place.
                for (SketchElement a : actions) {
                    if (StickerManager.getInstance().addToCartAction.getId().equals(a.getId())) {
                        toRemove = a;
                    }
                }
                if (toRemove != null) {
                    actions.remove(toRemove);
                }
            }
            List<ToolOptionView> views = builder.createToolOptionViews(getContext(), actions, selection, null, true);
            sketchContextMenuListener.onToolsChanged(views);
        } else {
            // Outside the room designer, the menu is shown only while an education layout exists
            // and is not currently displayed; the presenter also receives the menu.
            if (education3DLayout != null && !education3DLayout.isShown()) {
                ContextMenuHelper builder = new ContextMenuHelper();
                List<ToolOptionView> views = builder.createToolOptionViews(getContext(), actions, selection, null, true);
                if (sketchContextMenuListener != null) {
                    sketchContextMenuListener.onToolsChanged(views);
                }
                getPresenter().showContextMenu(selection, actions);
            }
        }
    }

    @Override
    public void hideContextMenu() {
        // The main panel collapses even when no context-menu listener is set; the listener, if
        // any, is reset after.
        presenterHolder.collapseMainPanel();
        if (sketchContextMenuListener != null) {
            sketchContextMenuListener.onReset();
        }
    }

    /**
     * Each palette is built for the given layer and option; the second argument is a palette slot,
     * 1 for colour and 0 for the others.
     */
    @Override
    public void showArrowSelection(SketchTool layer, ToolOption toolOption) {
        presenterHolder.showPaletteForItem(new SketchArrowSelection(getMainActivity(), presenterHolder, sketchManager, layer, toolOption), 0);
    }

    @Override
    public void showMeasureSelection(SketchTool layer, ToolOption toolOption) {
        presenterHolder.showPaletteForItem(new SketchMeasureLengthSelection(getMainActivity(), presenterHolder, sketchManager, layer, toolOption), 0);
    }

    @Override
    public void showColorSelection(SketchTool layer, ToolOption toolOption) {
        presenterHolder.showPaletteForItem(new SketchColorSelection(getMainActivity(), presenterHolder, sketchManager, layer, toolOption), 1);
    }

    @Override
    public void showStrokeSelection(SketchTool layer, ToolOption toolOption) {
        presenterHolder.showPaletteForItem(new SketchStrokeSelection(getMainActivity(), presenterHolder, sketchManager, layer, toolOption), 0);
    }

    @Override
    public void onSpaceSelected(Space space) {
        if (sketchLayoutCallbacks != null) {
            sketchLayoutCallbacks.onSpaceSelected(space);
        }
    }

    public void setOnProductSelectionListener(OnClickListener onProductSelectionListener) {
        this.onProductSelectionListener = onProductSelectionListener;
    }

    public void setOnPhotoSelectionListener(OnClickListener onPhotoSelectionListener) {
        this.onPhotoSelectionListener = onPhotoSelectionListener;
    }

    public SketchAndImageLayout getSketchAndImageLayout() {
        return sketchAndImageLayout;
    }

    public MagnifyingView getMagnifyingView() {
        return magnifyingView;
    }

    public ColorPickerView getColorPickerView() {
        return colorPickerView;
    }


    public SketchPresenter getPresenter() {
        return presenterHolder;
    }

    public MyZoomableImageView getImage() {
        return sketchAndImageLayout.getImage();
    }

    public SketchView getSketchView() {
        return sketchAndImageLayout.getSketchView();
    }

    public SketchManager getSketchManager() {
        return sketchManager;
    }

    public void setSketchLayoutCallbacks(SketchActionListener sketchLayoutCallbacks) {
        this.sketchLayoutCallbacks = sketchLayoutCallbacks;
    }

    /**
     * The context must be a BaseActivity, or this cast throws ClassCastException.
     */
    public BaseActivity getMainActivity() {
        return (BaseActivity) getContext();
    }

    private void initPopup() {
        LayoutInflater li = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so it becomes the PopupWindow's content rather than a child
        // of this layout.
        popupLayout = li.inflate(overlayPopupLayoutResId, null);

        // Debug shader controls are added inside the overlay only when the settings flag is on.
        if (BaseElvozoApplication.getInstance2().getSettings().getBoolean("KEY_CONFIG_AR_SHOW_LIGHT_DEBUG_CONTROLS", false)){
            li.inflate(R.layout.shader_debug_view_inner, (ViewGroup) popupLayout);
        }
        ViewUtils.bindViewsDefault(getContext(), this, popupLayout);
        // forwards touches on the overlay to this layout, mapped to its rotation and position
        popupLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Starts from the raw point, so a rotation value that matches no case below leaves
                // the coordinates unchanged.
                float localX = event.getX();
                float localY = event.getY();
                int w = getWidth();
                int h = getHeight();
                // When the view is turned sideways, width and height are swapped before the
                // mapping. For example, a 1080x1920 view at 90 degrees gives w = 1920, so a touch
                // at (100, 300) becomes (300, 1820).
                if (CameraUtils.isSideways(getRotation())){
                    w = getHeight();
                    h = getWidth();
                }
                switch (CameraUtils.normalizeRotation(getRotation())) {
                    case 0:
                        localX = event.getX();
                        localY = event.getY();
                        break;
                    case 90:
                        localX = event.getY();
                        localY = w - event.getX();
                        break;
                    case 180:
                        localX = w - event.getX();
                        localY = h - event.getY();
                        break;
                    case 270:
                        localX = h - event.getY();
                        localY = event.getX();
                        break;
                }
                // A copy is moved and dispatched so the overlay's own event is left untouched; the
                // copy is recycled right after dispatch.
                MotionEvent newEvent = MotionEvent.obtain(event);
                getGlobalVisibleRect(tempRect1);
                popupLayout.getGlobalVisibleRect(tempRect2);

                // Offsets are subtracted only when this layout starts right of or below the
                // overlay. For example, a layout top at 120 and an overlay top at 0 lower localY
                // by 120; negative offsets are ignored.
                float localXOffset = tempRect1.left - tempRect2.left;
                float localYOffset = tempRect1.top - tempRect2.top;

                if (localXOffset > 0) {
                    localX = localX - localXOffset;
                }

                if (localYOffset > 0) {
                    localY = localY - localYOffset;
                }

                newEvent.setLocation(localX, localY);
                // The result is returned so the overlay reports the touch as consumed exactly when
                // this layout handled it.
                boolean handled = dispatchTouchEvent(newEvent);
                newEvent.recycle();
                return handled;
            }
        });

        // REP viewer mode keeps only a stable layout; other modes make the overlay immersive and
        // full screen.
        if (getSketchManager().getViewerMode() == SketchManager.ViewerMode.REP) {
            popupLayout.setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            popupLayout.setSystemUiVisibility(
                    SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | SYSTEM_UI_FLAG_FULLSCREEN
            );
        }

        popup = new PopupWindow(getContext());
        popup.setContentView(popupLayout);
        popup.setTouchable(true);
        // Not focusable, so key input and focus stay with the activity window while touches still
        // reach the overlay.
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(null);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


        // An overlay layout that is itself a RoomDesignerPresenter is kept for
        // getRoomDesignerPresenter; otherwise that getter returns null.
        if (popupLayout instanceof  RoomDesignerPresenter){
            roomDesignerPresenter = (RoomDesignerPresenter) popupLayout;
        }

    }

    private void showPopup() {
        // Shown at the window origin with no gravity, matching the full-screen size set in
        // initPopup.
        popup.showAtLocation(popupLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The overlay is shown only if it is not already up and no upgrade prompt was opened; the
        // deferred call rechecks that the activity still exists and is not finishing, since it may
        // have closed meanwhile.
        if (!popup.isShowing() && !isUpgradeShown) {
            BaseElvozoApplication.getInstance2().postToBackground(new Callback() {
                @Override
                public void call() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showPopup();
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissed on detach so the popup window does not outlive this view.
        super.onDetachedFromWindow();
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void dismissPopup() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Being a set, repeated disables for one reason count once, and a single enable for that
     * reason clears it.
     */
    private final HashSet<ControlLockReason> controlsDisabledReasons = new HashSet<>();

    @Override
    public void onSketchItemTapped(SketchShape item) {
        // Only tiles can take the measurement path. A tile whose index exceeds its space's
        // quantity opens the dialog: index 5 with quantity 4 does, while index 4 with quantity 4
        // is reported as added.
        boolean alreadyExists = false;
        if (item instanceof Tile3dItem) {
            Tile3dItem tileItem = (Tile3dItem) item;
            if (tileItem.getIndex() > tileItem.getSpace().getQuantity()) {
                alreadyExists = true;
            }
        }
        if (alreadyExists) {
            showMeasurementDialog((Tile3dItem) item);
        } else {
            sketchLayoutCallbacks.onShapeAdded(item);
        }
    }

    @Override
    public void onSketchItemDeselected(SketchShape item) {
        if (sketchLayoutCallbacks != null) {
            sketchLayoutCallbacks.onUndo();
        }
        // For 3D shapes, AR labels are turned off when the 3D surface uses the ARCore renderer;
        // getSketchView3d must have been set, or this dereference fails.
        if (item instanceof Shape3dItem) {
            if (getSketchView3d().getRenderer() instanceof ArCoreRenderer) {
                ((ArCoreRenderer) getSketchView3d().getRenderer()).setLabelsEnabled(false);
            }

            if (objectTrackingLabelsLayout != null){
                objectTrackingLabelsLayout.onShapeDeselected(item);
            }
        }
    }

    /**
     * These events are passed straight to the host listener under other hook names, with no null
     * check, so the listener must already be set.
     */
    @Override
    public void onSketchChanged() {
        sketchLayoutCallbacks.onRedo();
    }

    @Override
    public void onColorChanged(int color) {
        sketchLayoutCallbacks.onColorChanged(color);
    }

    @Override
    public void onWidthChanged(int width) {
        sketchLayoutCallbacks.onWidthChanged(width);
    }

    @Override
    public void onIdle() {
        sketchLayoutCallbacks.onCrop();
    }

    @Override
    public void onItemAddedToSpace(Point3dShape item, Space space) {
        sketchLayoutCallbacks.onItemAddedToSpace(item, space);
    }

    @Override
    public void onDelete() {
        sketchLayoutCallbacks.onDelete();
    }

    @Override
    public void onDuplicate() {
        sketchLayoutCallbacks.onDuplicate();
    }

    @Override
    public void onFlip() {
        sketchLayoutCallbacks.onFlip();
    }

    @Override
    public void onStyleChanged(int newStyle) {
        sketchLayoutCallbacks.onStyleChanged(newStyle);

    }

    @Override
    public void onEdit() {
        sketchLayoutCallbacks.onEdit();
    }

    /**
     * Rectangle changes and interaction ends need no reaction here and are ignored.
     */
    @Override
    public void onRectChanged(Rect2 rect, boolean firstEvent) {
    }

    @Override
    public void onSpaceItemRectChanged(SpaceItem spaceItem, Rect2 rect, boolean firstEvent) {
    }

    @Override
    public void onInteractionEnded() {
    }

    @Override
    public void onSketchItemChanged(SketchShape item) {
        // A changed item is reported to the host as selected, followed by an undo-state hook; the
        // tracking labels are updated even without a host listener.
        if (sketchLayoutCallbacks != null) {
            sketchLayoutCallbacks.onShapeSelected(item);
            sketchLayoutCallbacks.onUndo();
        }
        if (objectTrackingLabelsLayout != null)
            objectTrackingLabelsLayout.onShapeChanged(item);
    }

    @Override
    public void onNodeChanged(SketchTool node) {
        if (objectTrackingLabelsLayout != null)
            objectTrackingLabelsLayout.onNodeChanged(node);
    }

    @Override
    public void onItemAdded(Point3dShape item) {
        sketchLayoutCallbacks.onItemAdded(item);
    }

    @Override
    public void onHapticFeedback() {
        // Uses the standard virtual-key haptic constant; showHint below produces only this
        // feedback and nothing reaches the host.
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /**
     * The 3D point tools' events go to the same callbacks: the tile tool starts like onSketchChanged,
     * the floor-plan tool like onDuplicate, a window like onIdle; point counts are steps.
     */
    @Override
    public void showHint() {
        onHapticFeedback();
    }

    @Override
    public void showOpeningHint() {
        onIdle();
    }

    @Override
    public void showPrimaryHint() {
        onSketchChanged();
    }

    @Override
    public void showSecondaryHint() {
        onDuplicate();
    }

    @Override
    public void onPlaced(int pointCount) {
        onColorChanged(pointCount);
    }

    @Override
    public void onEdited(int pointCount) {
        onWidthChanged(pointCount);
    }

    @Override
    public void onSecondaryChanged(int pointCount) {
        onStyleChanged(pointCount);
    }

    private ContextHolder vibratorHelper;

    @Override
    public void onPointStart(Vector3 value) {
        sketchLayoutCallbacks.onPointStart(value);
    }

    @Override
    public void onPointMove(Vector3 value) {
        sketchLayoutCallbacks.onPointMove(value);
    }

    public boolean isMeasurementDialogShowing() {
        // False until the first tile dialog has been created.
        return tilesMeasurementDialogControl != null && tilesMeasurementDialogControl.isShowing();
    }

    @Override
    public void showMeasurementDialog(final Shape3dItem item) {
        // Only tiles get a dialog; one presenter is created lazily and reused for later tiles.
        if (item instanceof Tile3dItem) {
            if (tilesMeasurementDialogControl == null) {
                tilesMeasurementDialogControl = new MeasurementDialogPresenter();
            }
            tilesMeasurementDialogControl.show(getActivity(), (Tile3dItem) item, new MeasurementDialogLayout.MeasurementListener() {
                @Override
                public void onAddToCart() {
                    // After the image cache is cleared, the tap logic runs again, so the tile is
                    // either added or, if its index still exceeds the quantity, the dialog opens
                    // once more.
                    BaseElvozoApplication.getInstance2().getImageLoader().clearCache();
                    onSketchItemTapped(item);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void onNodeRemoved(SketchTool node) {
        if (objectTrackingLabelsLayout != null)
            objectTrackingLabelsLayout.onNodeRemoved(node);
    }

    @Override
    public void showDownloadError(AssetCallback.AssetType object) {
        // Shows the same fixed title and message for any asset type.
        DialogUtils.showAlert(getActivity(), "Download error", "Model download failed",
                getResources().getString(R.string.ok), null);
    }

    @Override
    public void updatePlacementInstruction(SketchTool layer, int message) {

        // While AR is available but no plane is tracked yet, the message is only recorded and the
        // prompt is left as it is.
        boolean trackingSupported = ArSessionManager.getInstance().getAvailability() == ArSessionManager.Availability.YES;
        if (trackingSupported && !ArSessionManager.getInstance().hasTrackedPlane()) {
            currentState = message;
            return;
        }
        // Layers that are neither editable nor auxiliary use the object prompt: 1 locks the camera
        // and shows tap-to-place, 2 shows loading, and any other value hides the prompt and
        // unlocks the camera.
        if (!getSketchManager().isEditableLayer(layer) && !getSketchManager().isAuxiliaryLayer(layer)) {
            PlacementInstructionLayout placementEducation = getPlacementEducation();
            switch (message) {
                case 1:
                    if (cameraControlls != null) {
                        cameraControlls.disableCameraControls();
                    }

                    placementEducation.showLayout();

                    placementEducation.showTextOnly();
                    placementEducation.setText(BaseElvozoApplication.getString2(R.string.tap_to_place_object));
                    break;
                case 2:
                    placementEducation.showTextOnly();
                    placementEducation.setText(R.string.loading);

                    break;
                default:
                    placementEducation.hideLayout();
                    if (cameraControlls != null) {
                        cameraControlls.enableCameraControls();
                    }
                    break;
            }
        } else {
            // Editable and auxiliary layers react only to 1 and 0. With 1, the sketch editor tool
            // gets the door prompt, the opening tool the window prompt, and auxiliary layers hide
            // it. Any other value changes nothing but is still recorded below.
            switch (message) {
                case 1:
                    if (layer == getSketchManager().getToolRegistry().getSketchEditorTool()) {
                        placementInstructionLayout.setText(BaseElvozoApplication.getString2(R.string.tap_to_place_door_education));
                        placementInstructionLayout.showLayout();
                        placementInstructionLayout.showTextOnly();
                    } else if (layer == getSketchManager().getToolRegistry().getOpeningTool()) {
                        placementInstructionLayout.setText(BaseElvozoApplication.getString2(R.string.tap_to_place_window_education));
                        placementInstructionLayout.showLayout();
                        placementInstructionLayout.showTextOnly();
                    } else if (getSketchManager().isAuxiliaryLayer(layer)) {
                        placementInstructionLayout.hideLayout();
                        if (cameraControlls != null) {
                            cameraControlls.enableCameraControls();
                        }
                    }
                    break;
                case 0:
                    placementInstructionLayout.hideLayout();
                    if (cameraControlls != null) {
                        cameraControlls.enableCameraControls();
                    }
                    break;
            }
        }
        currentState = message;
    }

    @Override
    public void placeModelDeferred(final String name, final boolean analytics) {
        // Posted so the placement and its control unlock run on the UI thread after the current
        // event.
        post(new Runnable() {
            @Override
            public void run() {
                placeModel(name, analytics);
            }
        });
    }

    @Override
    public void resizeLayout(int width, int height) {
        // The parent size is read at call time and the fitted rectangle computed immediately; only
        // the layout params update is posted.
        View parent = getParentView();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();

        final Rect2 fitted = Rect2.fitInto(
                new Rect2(0, 0, new Size2(
                        parentWidth, parentHeight)), new Rect2(0, 0, new Size2(width, height)));
        post(new Runnable() {
            @Override
            public void run() {
                // The cast requires this view's layout params to be FrameLayout.LayoutParams.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                params.width = (int) fitted.size.width;
                params.height = (int) fitted.size.height;
                setLayoutParams(params);
            }
        });
    }

    @Override
    public void showError(String error) {
        // error is a string key; both the message and the button text are looked up by key.
        DialogUtils.showAlert(getMainActivity(), null, BaseElvozoApplication.getStringByKey(error), BaseElvozoApplication.getStringByKey("ok"), null);
    }

    @Override
    public void onNext() {
        education3DLayout.resetLayout();
    }


    @Override
    public void onShown() {
        // Education locks the controls under its own reason, so the lock overlaps correctly with
        // placement or tooltip locks.
        setControlsEnabled(false, ControlLockReason.SHOWING_EDUCATION);
    }

    @Override
    public void onHidden() {
        setControlsEnabled(true, ControlLockReason.SHOWING_EDUCATION);
    }

    /**
     * For example, with education and tooltip both holding locks, hiding education leaves one
     * reason and no enable is sent. Every MODEL_PLACING call, enabling or disabling, also makes
     * the host controls visible. The set is updated even without a host listener.
     */
    public void setControlsEnabled(boolean enabled, ControlLockReason reason) {
        if (enabled) {
            controlsDisabledReasons.remove(reason);
        } else {
            controlsDisabledReasons.add(reason);
        }
        if (sketchLayoutCallbacks != null) {
            // controls are enabled again only once no disabling reason remains
            if (!enabled || controlsDisabledReasons.size() == 0) {
                sketchLayoutCallbacks.setEnabled(enabled);
            }
            if (reason == ControlLockReason.MODEL_PLACING) {
                sketchLayoutCallbacks.setVisible(true);
            }
        }
    }

    /**
     * Scratch rectangles reused by the overlay touch mapping, so each event avoids two
     * allocations.
     */
    private final Rect tempRect1 = new Rect();
    private final Rect tempRect2 = new Rect();

    private void showTooltip() {
        // The tooltip starts one full height above its place and fully opaque before sliding in;
        // its end listener then takes the tooltip lock.
        tooltip.setTranslationY(-tooltip.getHeight());
        tooltip.setVisibility(VISIBLE);
        tooltip.setAlpha(1);
        tooltipSlideIn.start();
    }

    private AnimatorListenerAdapter tooltipSlideUpListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            // Because shouldShowTooltip returns false, enabled is true and the first branch below
            // runs.
            boolean enabled = !shouldShowTooltip();
            tooltip.setVisibility(INVISIBLE);
            // When the tooltip would keep controls disabled and the tooltip lock is already held,
            // the reason is dropped from the set without calling setEnabled on the callbacks.
            // This way no second disable is sent.
            if (enabled || !controlsDisabledReasons.contains(ControlLockReason.SHOWING_TOOL_TIP)) {
                setControlsEnabled(enabled, ControlLockReason.SHOWING_TOOL_TIP);
            } else {
                controlsDisabledReasons.remove(ControlLockReason.SHOWING_TOOL_TIP);
            }
        }
    };

    public ElvozoRajawaliSurface getSketchView3d() {
        return sketchView3d;
    }

    public void setCameraControlls(CameraControls cameraControlls) {
        this.cameraControlls = cameraControlls;
    }

    public RoomDesignerPresenter getRoomDesignerPresenter() {
        return roomDesignerPresenter;
    }

    /**
     * Needed before any 3D shape is deselected, since onSketchItemDeselected reads the surface's
     * renderer.
     */
    public void setSketchView3d(ElvozoRajawaliSurface sketchView3d) {
        this.sketchView3d = sketchView3d;
    }

    public int getCurrentPlacementMarkerState() {
        return currentState;
    }

    /**
     * Optional: while null, shape and node changes skip the tracking label updates.
     */
    public void setObjectTrackingLabelsLayout(ObjectTrackingLabelsLayout objectTrackingLabelsLayout) {
        this.objectTrackingLabelsLayout = objectTrackingLabelsLayout;
    }
}
