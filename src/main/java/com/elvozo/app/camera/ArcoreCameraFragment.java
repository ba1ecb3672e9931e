package com.elvozo.app.camera;

import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.tracking.ar.ArCoreRenderer;

/**
 * The sketch camera fragment for the ARCore camera screen: the preview and the camera pose come
 * from the AR session through an ArCoreRenderer, so no cwac camera controller is attached.
 */
public class ArcoreCameraFragment extends CameraFragment2 {

	@Override
	protected ArSceneRenderer createRenderer() {
		return new ArCoreRenderer(getActivity());
	}
}
