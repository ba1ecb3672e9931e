/*
 * Hosts the camera screen: it connects the controls in a CameraControlView to a
 * CameraLayoutInterface, which performs the camera and sketch actions. Size changes reinstall the
 * control listeners and recompute the preview size. Opening a camera refreshes the flash options,
 * the camera-switch button and the preview size. Rotation events are forwarded to the rotate
 * container, the controls and the 3D surface. After a size change, camera open or rotation,
 * configureSketch resizes the current sketch to the container and moves each product so it keeps
 * its relative position.
 */
package com.elvozo.app.views.cam.CameraLayout;

import java.util.ArrayList;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import com.commonsware.cwac.cam2.CameraView;
import com.commonsware.cwac.cam2.util.Size;
import com.elvozo.android.R;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.activity.MainActivity;
import com.elvozo.app.camera.CameraUtils;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.layouts.base.MyRelativeLayout;
import com.elvozo.app.layouts.base.MyViewFlipper;
import com.elvozo.app.sketch.SketchLayout;
import com.elvozo.app.sketch.SketchPresenterToolbarView;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.DistanceSeekBar;
import com.elvozo.app.views.cam.CameraControlView;
import com.elvozo.app.views.cam.RotateContainer;
import com.elvozo.app.views.cam.RotationListener;
import com.elvozo.rajawalihelper.ElvozoRajawaliSurface;
import com.elvozo.sketch.SketchManager;
import com.elvozo.sketch.item.ProductItem;
import com.elvozo.sketch.model.Sketch;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.LayoutMath;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Size2;
import com.elvozo.utils.geom.Vector3;

import java.util.List;

public class CameraLayout extends MyRelativeLayout implements SketchLayout.CameraControls, RotationListener {

    private CameraView cameraView;
    private SketchLayout sketchLayout;
    public float getCurrentRotation() {
        return currentRotation;
    }

    /**
     * Stays Float.MIN_VALUE until the first onRotationChanged call. configureSketch passes this
     * value to CameraUtils.isSideways.
     */
    private float currentRotation = Float.MIN_VALUE;
    private boolean allowCameraSwitch = true;
    private CameraLayoutInterface cameraLayoutInterface;
    private CameraControlView cameraControlView;
    private SketchPresenterToolbarView topButtonsLayout;
    private int focusArea;
    private static final String TAG = CameraLayout.class.getSimpleName();
    /**
     * Makes sure the ceiling-height analytics event is logged at most once for each instance of
     * this layout.
     */
    private boolean reportedCeilingAnalytics = false;
    private TextView debug;
    private RotateContainer sketchLayouRotateContainer;
    private ElvozoRajawaliSurface sketchView3d;

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFocusArea();
    }

    public CameraLayoutInterface getCameraLayoutInterface() {
        return cameraLayoutInterface;
    }

    public SketchPresenterToolbarView getTopButtonsLayout() {
        return topButtonsLayout;
    }

    /**
     * Camera, zoom, flash and sketch-editing operations, implemented elsewhere, that the controls
     * in this layout call.
     */
    public interface CameraLayoutInterface {

        void toggleOverlay();


        void setFlashMode(String autoMode);


        void addDoor(Vector3 doorPlace);

        /**
         * @param zoom from 0 to getMaxZoom
         */
        void setZoom(int zoom);


        void onFocusTap(int x, int y);

        void takePhoto();

        void addWindow(Vector3 windowPlace);

        void setCeilingHeight(int ceilingHeight);

        void onPreviewSizeChanged(int width, int height);

        void addPoint();

        void undoPoint();

        void startPreview();

        void stopPreview();

        int getMaxZoom();

        int getZoom();

        List<View> getFlashOptions();

        int getCameraCount();

        Size2 getPreviewSize();

        Size2 getPictureSize();

        boolean isPreviewReady();

        void openGallery();

        void changeProduct();

        void close();
    }


    @Override
    public void enableCameraControls() {
        cameraControlView.setButtonsEnabled(true);
    }

    @Override
    public void disableCameraControls() {
        cameraControlView.setButtonsEnabled(false);
    }

    /**
     * Converts 72 dp to pixels. setupControlListeners passes the result to the control view as its
     * focus area.
     */
    private void initFocusArea() {
        focusArea = ViewUtils.dpToPx(72);
    }

    /**
     * Requires sketchLayout to be non-null, because both control views are looked up inside its
     * popup layout. From here on, every size change of the sketch view runs configureSketch again.
     */
    @Override
    public void onInflated() {
        super.onInflated();
        topButtonsLayout = (SketchPresenterToolbarView) sketchLayout.getPopupLayout().findViewById(R.id.topButtonsLayout);
        cameraControlView = (CameraControlView) sketchLayout.getPopupLayout().findViewById(R.id.cameraControlView);

        sketchLayout.getImage().hide();
        sketchLayout.getPresenter().collapseMainPanel();
        sketchLayout.dismissPopup();

        sketchLayout.getSketchView().setOnSizeChangedListener(new OnSizeChangedListener() {
            @Override
            public void onSizeChanged(View view, int w, int h, int oldw, int oldh) {
                AppLog.getLogger().d(TAG, "getSketchView.onSizeChanged configureSketch");
                configureSketch();
            }
        });
    }

    /**
     * The control view is stretched to this layout's size. Its listeners are wired again on every
     * size change, and then the preview size is recomputed.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        cameraControlView.getLayoutParams().width = w;
        cameraControlView.getLayoutParams().height = h;
        cameraControlView.setSketchLayout(sketchLayout);
        setupControlListeners();
        updatePreviewSize(w, h);
    }

    /**
     * Does nothing until the preview is ready. When the layout's orientation does not match the
     * preview's wider side, both the preview and picture sizes are swapped. For example, a
     * 1920x1080 preview in a portrait layout becomes 1080x1920 before it is applied and reported.
     */
    private void updatePreviewSize(int w, int h) {
        if (cameraLayoutInterface.isPreviewReady()) {
            Size2 previewSize = cameraLayoutInterface.getPreviewSize();
            Size2 pictureSize = cameraLayoutInterface.getPictureSize();
            if (isLandscape() != previewSize.isWider()) {
                previewSize.swap();
                pictureSize.swap();
            }
            if (cameraView != null) {
                cameraView.setPreviewSize(new Size((int) previewSize.width, (int) previewSize.height));
            }
            cameraLayoutInterface.onPreviewSizeChanged((int) previewSize.width, (int) previewSize.height);
        }
    }

    public void setCeilingBarThumbPosition(int position) {
        cameraControlView.getCeilingHeightSeekBar().setProgress(position);
    }


    private void setupControlListeners() {
        cameraControlView.getFlash().setOnItemSelectedListener(new MyViewFlipper.ItemSelectedListener() {
            @Override
            public void onItemSelected(int position, View view, boolean triggeredByUser) {
                // Each flash option view carries its flash mode string as its tag.
                String flashMode = (String) view.getTag();
                cameraLayoutInterface.setFlashMode(flashMode);
            }
        });
        cameraControlView.addSwitchCameraListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraLayoutInterface.toggleOverlay();
            }
        });

        cameraControlView.getTakePhoto().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraLayoutInterface.takePhoto();
            }
        });

        // Every progress change is forwarded as a ceiling height. The analytics event is logged
        // only for the first change made by the user.
        cameraControlView.getCeilingHeightSeekBar().setOnSeekBarChangeListener(new DistanceSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(DistanceSeekBar seekBar, int progress, boolean fromUser) {
                cameraLayoutInterface.setCeilingHeight(progress);
                if (fromUser && !reportedCeilingAnalytics) {
                    reportedCeilingAnalytics = true;
                    AnalyticsTracker.logEventNamed("ChangeCeilingHeight");
                }
            }

            @Override
            public void onStartTracking(DistanceSeekBar seekBar) {

            }

            @Override
            public void onStopTracking(DistanceSeekBar seekBar) {

            }
        });
        cameraControlView.getAddPointContainer().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraLayoutInterface.addPoint();
            }
        });
        cameraControlView.getArUndo().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraLayoutInterface.undoPoint();
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        });

        cameraControlView.getAddDoorContainer().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraLayoutInterface.addDoor(null);
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        });

        cameraControlView.getAddWindowContainer().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraLayoutInterface.addWindow(null);
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
        });

        cameraControlView.getGoToGallery().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraLayoutInterface.openGallery();
            }
        });
        cameraControlView.getClose().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraLayoutInterface.close();
            }
        });
        cameraControlView.getChangeProduct().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraLayoutInterface.changeProduct();
            }
        });
        // In USER viewer mode the add-all-to-cart control is hidden.
        if (getSketchLayout().getSketchManager().getViewerMode() == SketchManager.ViewerMode.USER) {
            getCameraControlView().getAddAllToCartContainer().setVisibility(View.GONE);
        }

        cameraControlView.setFocusArea(focusArea);
        // startZoom and pinchScale belong to this listener instance and are reset at the start of
        // each zoom gesture.
        cameraControlView.setListener(new CameraControlView.CameraListener() {
            int startZoom;
            float pinchScale;

            @Override
            public void onZoomStart() {
                startZoom = cameraLayoutInterface.getZoom();
                pinchScale = 1;
            }

            @Override
            public void onTap(float x, float y) {
                cameraLayoutInterface.onFocusTap((int) x, (int) y);
            }

            @Override
            public void onZoomEnd() {

            }

            @Override
            public void onZoom(float scale3) {
                int maxZoom = cameraLayoutInterface.getMaxZoom();
                // Each scale3 is multiplied into pinchScale, so the zoom follows the total pinch.
                // Example: maxZoom 60, startZoom 10 and scale3 1.2 give 10 + 0.2 * 60 = 22. A next
                // scale3 of 1.1 gives 10 + 0.32 * 60, which becomes 29. A result outside 0 to
                // maxZoom leaves both the zoom and pinchScale unchanged.
                int newZoom = (int) (startZoom + (pinchScale * scale3 - 1.0f) * maxZoom);
                if (newZoom < 0 || newZoom > maxZoom) {
                    return;
                }
                cameraLayoutInterface.setZoom(newZoom);

                pinchScale *= scale3;
            }
        });
    }

    /**
     * Brings the controls and sketch in line with the camera that just opened. sketchLayout must
     * already be set, since the presenter is refreshed before the null check.
     */
    public void onCameraOpened() {
        sketchLayout.refreshPresenter();
        updateFlashOptions();
        updateSwitchCameraVisibility();
        updatePreviewSize(getWidth(), getHeight());
        if (sketchLayout != null) {
            AppLog.getLogger().d(TAG, "CameraLayout.onCameraOpened configureSketch");
            configureSketch();
        }
    }

    /**
     * A camera with flash options gets them shown and enabled. With none, the flipper stays
     * visible but disabled when more than one camera exists, and is hidden otherwise.
     */
    private void updateFlashOptions() {
        List<View> flashOptions = cameraLayoutInterface.getFlashOptions();
        MyViewFlipper flash = cameraControlView.getFlash();
        if (flashOptions != null && flashOptions.size() > 0) {
            // The options of the camera just opened replace those shown before.
            flash.removeAllViews();
            for (View option : flashOptions) {
                flash.addView(option);
            }
            flash.showFlipper();
            flash.setEnabled(true);
        } else {
            if (cameraLayoutInterface.getCameraCount() > 1) {
                flash.showFlipper();
                flash.setEnabled(false);
            } else {
                flash.hideFlipper();
            }
        }
    }

    /**
     * The switch button shows only when switching is allowed and the device has more than one
     * camera.
     */
    private void updateSwitchCameraVisibility() {
        int numberOfCameras = cameraLayoutInterface.getCameraCount();
        MyFrameLayout switchCamera = cameraControlView.getSwitchCamera();
        if (allowCameraSwitch && numberOfCameras > 1) {
            switchCamera.show();
            switchCamera.setEnabled(true);
        } else {
            switchCamera.hide();
        }
    }

    public SketchLayout getSketchLayout() {
        return sketchLayout;
    }

    public CameraView getCameraView() {
        return cameraView;
    }

    public CameraControlView getCameraControlView() {
        return cameraControlView;
    }

    public void setCameraLayoutInterface(CameraLayoutInterface cameraLayoutInterface) {
        this.cameraLayoutInterface = cameraLayoutInterface;
    }

    /**
     * Disabled controls are made INVISIBLE rather than GONE, so they keep their place in the
     * layout.
     */
    public void setCameraControlsEnabled(boolean enabled) {
        topButtonsLayout.setButtonsEnabled(enabled);
        cameraControlView.getGoToGallery().setEnabled(enabled);
        cameraControlView.getGoToGallery().setVisibility(enabled ? VISIBLE : INVISIBLE);
        cameraControlView.getChangeProduct().setEnabled(enabled);
        cameraControlView.getChangeProduct().setVisibility(enabled ? VISIBLE : INVISIBLE);
        cameraControlView.getTakePhoto().setEnabled(enabled);
        cameraControlView.getTakePhoto().setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    /**
     * Stores the angle before forwarding it, because configureSketch reads currentRotation to
     * decide whether the container's width and height must be swapped.
     */
    @Override
    public void onRotationChanged(float angle, boolean animate) {
        currentRotation = angle;
        sketchLayouRotateContainer.onRotationChanged(currentRotation, animate);
        cameraControlView.onRotationChanged(currentRotation, animate);
        sketchView3d.onRotationChanged(currentRotation, animate);
        AppLog.getLogger().d(TAG, "CameraLayout.onDeviceRotation configureSketch");
        configureSketch();
    }

    /**
     * Skipped until the rotate container has been measured. Example of the position rule: moving
     * from a 1000x500 sketch to 500x1000, a handle at (200, 100) moves to (100, 200).
     */
    private void configureSketch() {
        Size2 containerSize = new Size2(sketchLayouRotateContainer.getMeasuredWidth(), sketchLayouRotateContainer.getMeasuredHeight());
        if (containerSize.width != 0 && containerSize.height != 0) {
            if (CameraUtils.isSideways(currentRotation)) {
                containerSize.swap();
            }
            Matrix matrix = new Matrix();
            sketchLayout.getSketchView().applyMatrix(matrix, containerSize);
            sketchLayout.getSketchView().setVisibility(VISIBLE);
            Sketch sketch = sketchLayout.getSketchManager().getCurrentSketch();
            Size2 oldSize = new Size2();
            oldSize.setSize(sketch.getSize());
            sketch.setSize(LayoutMath.fitSize(containerSize, 10000));
            Size2 newSize = sketch.getSize();
            boolean sizeChanged = !oldSize.equals(newSize);
            // Drop empty products and keep the others at the same relative position
            for (SketchShape shape : new ArrayList<SketchShape>(sketch.getShapes())) {
                if (shape instanceof ProductItem) {
                    ProductItem item = (ProductItem) shape;
                    if (item.getBounds().size.width == 0) {
                        sketch.removeShape(item);
                        continue;
                    }
                    if (sizeChanged) {
                        PointF2 position = item.getMainHandle().getPoint();
                        float x = position.x / oldSize.width * newSize.width;
                        float y = position.y / oldSize.height * newSize.height;
                        item.getMainHandle().moveTo(x, y, true);
                    }
                }
            }
        }
    }

    public TextView getDebug() {
        return debug;
    }

    /**
     * Throws ClassCastException if the context is not a MainActivity.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) getContext();
    }

    public void setAllowCameraSwitch(boolean allowCameraSwitch) {
        this.allowCameraSwitch = allowCameraSwitch;
    }

    public ElvozoRajawaliSurface get3dSurface() {
        return sketchView3d;
    }
}
