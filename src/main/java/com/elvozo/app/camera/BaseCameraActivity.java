package com.elvozo.app.camera;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.commonsware.cwac.cam2.AbstractCameraActivity;
import com.commonsware.cwac.cam2.CameraController;
import com.commonsware.cwac.cam2.CameraEngine;
import com.commonsware.cwac.cam2.CameraFragment;
import com.commonsware.cwac.cam2.CameraSelectionCriteria;
import com.commonsware.cwac.cam2.FlashMode;
import com.commonsware.cwac.cam2.util.Utils;
import com.elvozo.app.activity.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared camera activity flow: permission check, fragment creation, controller and engine setup,
 * EventBus registration.
 */
public abstract class BaseCameraActivity extends BaseActivity {
	/**
	 * Extra (a List of FlashMode) with the flash modes handed to the camera
	 * controller.
	 */
	public static final String EXTRA_FLASH_MODES = "cwac_cam2_flash_modes";
	/**
	 * Extra (a FocusMode) indicating what focus mode should be used.
	 */
	public static final String EXTRA_FOCUS_MODE = "cwac_cam2_focus_mode";
	/**
	 * Extra (a Facing) indicating what camera facing is desired. If not
	 * supplied, Facing.BACK is used.
	 */
	public static final String EXTRA_FACING = "cwac_cam2_facing";
	/**
	 * Extra (a Boolean) indicating whether the requested camera facing must
	 * be matched exactly.
	 */
	public static final String EXTRA_FACING_EXACT_MATCH = "cwac_cam2_facing_exact_match";
	/**
	 * Extra (a Boolean) indicating whether you want the file you supplied for
	 * EXTRA_OUTPUT to be indexed by the Android MediaStore or not.
	 */
	public static final String EXTRA_UPDATE_MEDIA_STORE = "cwac_cam2_update_media_store";
	/**
	 * Extra (a Boolean) indicating whether the preview should be mirrored.
	 */
	public static final String EXTRA_MIRROR_PREVIEW = "cwac_cam2_mirror_preview";
	/**
	 * Extra (a Boolean) indicating whether you want to enable debug logging
	 * in the camera engine or not (default: False).
	 */
	public static final String EXTRA_DEBUG_ENABLED = "cwac_cam2_debug";
	/**
	 * Extra (a Boolean) indicating whether you want to force the classic
	 * Camera API instead of Camera2 (default: False).
	 */
	public static final String EXTRA_FORCE_CLASSIC = "cwac_cam2_force_classic";

	/**
	 * Builder for the Intent that starts a camera activity.
	 */
	public abstract static class BaseIntentBuilder<T extends BaseIntentBuilder> {
		protected final Intent intent;

		public BaseIntentBuilder(Context ctxt, Class clazz) {
			Utils.validateEnvironment(ctxt);

			intent = new Intent(ctxt, clazz);
		}

		/**
		 * @return the configured Intent
		 */
		public Intent getConfiguredIntent() {
			return (intent);
		}

		/**
		 * Disables use of Camera2 API, if otherwise triggered by CameraEngine
		 *
		 * @return the builder
		 */
		public T withForceClassic() {
			intent.putExtra(BaseCameraActivity.EXTRA_FORCE_CLASSIC, true);

			// T is the concrete builder subclass, so chained calls keep its type.
			return (T) this;
		}

		/**
		 * Set whether you want the file you supplied for output to be indexed
		 * by the Android MediaStore or not.
		 *
		 * @return the builder
		 */
		public T withMediaStoreUpdate() {
			intent
					.putExtra(BaseCameraActivity.EXTRA_UPDATE_MEDIA_STORE,
							true);

			return (T) this;
		}

	}

	/**
	 * Request code for the runtime permission request that onRequestPermissionsResult checks.
	 */
	protected static final int REQUEST_PERMS = 13401;
	/**
	 * Result code returned to the caller when a needed permission is still missing.
	 */
	public static final int RESULT_PERMISSION_DENIED = 1220;
	protected static final String TAG_CAMERA = CameraFragment.class
			.getCanonicalName();
	protected CameraFragment cameraFrag;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Ignores permission results that contain neither the camera nor the storage permission.
		if (!isCameraPermissionsRequested(permissions)) {
			return;
		}

		// Re-checks every needed permission rather than reading grantResults; any missing one ends
		// the activity with RESULT_PERMISSION_DENIED.
		String[] perms = netPermissions(getNeededPermissions());

		if (perms.length == 0) {
			init();
		} else {
			setResult(RESULT_PERMISSION_DENIED);
			finish();
		}
	}

	private boolean isCameraPermissionsRequested(String[] permissions) {
		for (String permission : permissions) {
			if (Manifest.permission.CAMERA.equals(permission)
					|| Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Registered only between onStart and onStop, so camera events arriving while stopped are
		// not delivered.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		// Unregistered before super.onStop so no event reaches an activity that is stopping.
		EventBus.getDefault().unregister(this);

		super.onStop();
	}

	// the hardware camera key triggers the camera action
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_CAMERA) {
			cameraFrag.performCameraAction();

			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	public void onEventMainThread(CameraController.NoSuchCameraEvent event) {
		finish();
	}

	public void onEventMainThread(final CameraEngine.CameraTwoGenericEvent event) {
		finish();
	}

	protected Uri getOutputUri() {
		Uri output = null;
		Intent intent = getIntent();

		// A ClipData Uri takes precedence; EXTRA_OUTPUT is only the fallback.
		ClipData clip = intent.getClipData();

		if (clip != null && clip.getItemCount() > 0) {
			output = clip.getItemAt(0).getUri();
		}

		if (output == null) {
			output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		}
		return output;
	}

	protected void init() {

		// Reuses a fragment the FragmentManager restored under TAG_CAMERA, so recreation never
		// adds a second one.
		cameraFrag = (CameraFragment) getSupportFragmentManager()
				.findFragmentByTag(TAG_CAMERA);
		if (cameraFrag == null) {
			cameraFrag = buildFragment();
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, cameraFrag, TAG_CAMERA)
					.commit();
		}

		AbstractCameraActivity.FocusMode focusMode = (AbstractCameraActivity.FocusMode) getIntent().getSerializableExtra(
				EXTRA_FOCUS_MODE);

		List<FlashMode> flashModes = (List<FlashMode>) getIntent()
				.getSerializableExtra(EXTRA_FLASH_MODES);

		// An absent flash mode extra becomes an empty list, so the controller never gets null.
		if (null == flashModes) {
			flashModes = new ArrayList<>();
		}

		CameraController ctrl = createCameraController(focusMode, flashModes);

		cameraFrag.setController(ctrl);
		cameraFrag.setMirrorPreview(getIntent().getBooleanExtra(
				BaseCameraActivity.EXTRA_MIRROR_PREVIEW, false));

		AbstractCameraActivity.Facing requestedFacing = (AbstractCameraActivity.Facing) getIntent().getSerializableExtra(
				EXTRA_FACING);

		// Without an EXTRA_FACING extra the back camera is requested.
		if (requestedFacing == null) {
			requestedFacing = AbstractCameraActivity.Facing.BACK;
		}

		boolean exactFacing = getIntent().getBooleanExtra(
				EXTRA_FACING_EXACT_MATCH, false);
		CameraSelectionCriteria criteria = new CameraSelectionCriteria.Builder()
				.facing(requestedFacing).facingExactMatch(exactFacing).build();
		boolean force = getIntent().getBooleanExtra(EXTRA_FORCE_CLASSIC, false);

		// These two Samsung product codes always use the classic API, whatever EXTRA_FORCE_CLASSIC
		// says.
		if ("samsung".equals(android.os.Build.MANUFACTURER)
				&& ("ha3gub".equals(android.os.Build.PRODUCT) || "k3gxx"
						.equals(android.os.Build.PRODUCT))) {
			force = true;
		}
		// Subclasses may return a null controller; then no engine is built or configured.
		if (ctrl != null) {
			ctrl.setEngine(CameraEngine.buildInstance(this, force), criteria);
			ctrl.getEngine().setDebug(getIntent().getBooleanExtra(EXTRA_DEBUG_ENABLED, false));
			configEngine(ctrl.getEngine());
		}
	}

	protected CameraController createCameraController(AbstractCameraActivity.FocusMode focusMode,
													  List<FlashMode> flashModes) {
		return new CameraController(focusMode, flashModes, isVideo());
	}

	protected abstract void configEngine(CameraEngine engine);

	protected abstract CameraFragment buildFragment();

	protected abstract boolean isVideo();

	protected abstract boolean needsOverlay();

	protected abstract boolean needsActionBar();

	protected abstract String[] getNeededPermissions();

	@TargetApi(23)
	private boolean hasPermission(String perm) {
		// Before runtime permissions every permission counts as granted.
		return (!useRuntimePermissions()
				|| checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
	}

	protected boolean useRuntimePermissions() {
		// Runtime permissions apply from API 23 onward.
		return (Build.VERSION.SDK_INT > 22);
	}

	/**
	 * Returns the wanted permissions not yet granted; an empty array means all are held.
	 */
	protected String[] netPermissions(String[] wanted) {
		ArrayList<String> result = new ArrayList<String>();

		for (String perm : wanted) {
			if (!hasPermission(perm)) {
				result.add(perm);
			}
		}

		return (result.toArray(new String[result.size()]));
	}
}
