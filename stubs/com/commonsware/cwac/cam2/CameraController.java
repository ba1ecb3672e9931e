/* Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.CameraController: picks, opens, switches cameras and takes pictures. */
package com.commonsware.cwac.cam2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import de.greenrobot.event.EventBus;

public class CameraController {
    public static class NoSuchCameraEvent { }

    private CameraEngine engine;
    private CameraSession session;
    private CameraView cameraView;
    private int currentCamera = -1;

    /**
     * All three arguments are ignored in this stub. The library's controller keeps the focus mode,
     * flash modes and video flag for the camera sessions it opens.
     */
    public CameraController(AbstractCameraActivity.FocusMode focusMode, List<FlashMode> flashModes, boolean isVideo) {
    }

    /** Chooses the camera matching the criteria; with none, posts NoSuchCameraEvent. */
    public void setEngine(CameraEngine engine, CameraSelectionCriteria criteria) {
        this.engine = engine;
        int count = engine.getNumberOfCameras();
        currentCamera = -1;
        for (int i = 0; i < count && currentCamera < 0; i++)
            if (engine.isFront(i) == criteria.getFacing().isFront()) currentCamera = i;
        if (currentCamera < 0 && !criteria.isFacingExactMatch() && count > 0) currentCamera = 0;
        if (currentCamera < 0) EventBus.getDefault().post(new NoSuchCameraEvent());
    }

    public CameraEngine getEngine() { return engine; }

    public CameraSession getSession() { return session; }

    void setCameraView(CameraView view) {
        cameraView = view;
        if (view != null && currentCamera >= 0) view.setFront(engine.isFront(currentCamera));
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable open = new Runnable() {
        @Override
        public void run() {
            if (engine == null || currentCamera < 0 || session != null) return;
            try {
                session = new CameraSession(engine.open(currentCamera));
                if (cameraView != null) cameraView.setFront(engine.isFront(currentCamera));
                EventBus.getDefault().post(new CameraEngine.OpenedEvent(null));
            } catch (Exception e) {
                EventBus.getDefault().post(new CameraEngine.OpenedEvent(e));
            }
        }
    };

    /** Opens the current camera a moment later, as a device does, and then posts OpenedEvent. */
    public void start() {
        handler.post(open);
    }

    public void stop() {
        handler.removeCallbacks(open);
        if (session != null) {
            engine.close(session.getDescriptor());
            session = null;
        }
    }

    public int getNumberOfCameras() { return engine == null ? 0 : engine.getNumberOfCameras(); }

    public int getCameraIndex() { return currentCamera; }

    public void setCurrentCamera(int index) {
        if (index == currentCamera) return;
        boolean open = session != null;
        stop();
        currentCamera = index;
        if (open) start();
    }

    /** The next camera, wrapping round. */
    public void switchCamera() {
        int count = getNumberOfCameras();
        if (count > 1) setCurrentCamera((currentCamera + 1) % count);
    }

    /** Takes a picture at the preview's size (or 1280x960) into output. */
    public void takePicture(Uri output) {
        int w = cameraView != null && cameraView.getWidth() > 0 ? cameraView.getWidth() : 1280;
        int h = cameraView != null && cameraView.getHeight() > 0 ? cameraView.getHeight() : 960;
        boolean front = currentCamera >= 0 && engine.isFront(currentCamera);
        engine.takePicture(w, h, front, output);
    }
}
