/*
 * Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.CameraFragment (not served). In this fork
 * it is one of the app's screens (it extends BaseFragmentScreen). It opens the controller's camera while
 * started, binds the layout's CameraView to it and takes a picture into the "output" argument.
 */
package com.commonsware.cwac.cam2;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.elvozo.app.navigation.basescreens.BaseFragmentScreen;

import de.greenrobot.event.EventBus;

public abstract class CameraFragment extends BaseFragmentScreen {
    private CameraController controller;

    public void setController(CameraController controller) {
        this.controller = controller;
        if (controller != null && getView() != null) controller.setCameraView(findCameraView(getView()));
    }

    public CameraController getController() { return controller; }

    public void setMirrorPreview(boolean mirror) { }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (controller != null) controller.setCameraView(findCameraView(view));
    }

    private static CameraView findCameraView(View view) {
        if (view instanceof CameraView) return (CameraView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CameraView found = findCameraView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (controller != null) controller.start();
    }

    @Override
    public void onStop() {
        if (controller != null) controller.stop();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The shutter: a picture into the "output" argument. */
    public void performCameraAction() {
        if (controller == null) return;
        Uri output = getArguments() == null ? null : (Uri) getArguments().getParcelable("output");
        controller.takePicture(output);
    }

    public void onEventMainThread(CameraEngine.OpenedEvent event) { }
}
