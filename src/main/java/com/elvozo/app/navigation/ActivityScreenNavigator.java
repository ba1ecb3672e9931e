/*
 * Routes the app's navigation requests to Android activities. Screen requests become intents for
 * ScreenWithToolbarActivity that carry the screen arguments. Space requests are turned into
 * elvozo: links and passed through openUrl. The enabled flag silences openScreen,
 * openScreenForResult, openScreenWithFlags, openUrl and showFragmentForResult. The camera, plain
 * activity classes and dialogs open regardless of it. Requests that have no screen here, such as
 * the cart or a bitmap, are only logged.
 */
package com.elvozo.app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.elvozo.app.BaseApplicationLike;
import com.elvozo.app.ScreenArguments;
import com.elvozo.app.ScreenNavigator;
import com.elvozo.app.ScreenWithToolbarActivity;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.camera.CameraMode;
import com.elvozo.app.navigation.basescreens.PlainListScreen;
import com.elvozo.app.screens.BrowserScreen;
import com.elvozo.app.utils.BundleUtils;
import com.elvozo.app.utils.permissions.PermissionOptions;
import com.elvozo.domain.EnrichCompletedListener;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Callback;

/**
 * Opens screens as activities: a screen class named in the arguments ("cls") in a
 * ScreenWithToolbarActivity, web pages in the in-app browser, elvozo: links through the activity's
 * link navigator, fragments as dialogs.
 */
public class ActivityScreenNavigator implements ScreenNavigator {
	private static final String TAG = "ScreenNavigator";
	/**
	 * Cleared by setEnabled(false); the guarded open methods then return without starting
	 * anything.
	 */
	private boolean enabled = true;

	/**
	 * Shared by the screen-opening methods, so each one sends its arguments the same way to the
	 * same host activity.
	 */
	private Intent screenIntent(Activity activity, ScreenArguments args) {
		Intent intent = new Intent(activity, ScreenWithToolbarActivity.class);
		BundleUtils.putArguments(args, intent);
		return intent;
	}

	@Override
	public void openDescriptor(PlainListScreen plainListScreen, PermissionOptions permissionOptions) {
		// Only a BaseActivity can follow a URL descriptor. Without a descriptor, or with any other
		// activity, nothing opens.
		if (plainListScreen.getUrlDescriptor() != null && plainListScreen.getActivity() instanceof BaseActivity) {
			((BaseActivity) plainListScreen.getActivity()).navigateByUrlDescriptor(plainListScreen.getUrlDescriptor(), true, false);
		}
	}

	@Override
	public void openScreen(Activity activity, ScreenArguments args) {
		if (enabled) {
			activity.startActivity(screenIntent(activity, args));
		}
	}

	@Override
	public void openScreenForResult(Activity activity, ScreenArguments args, int requestCode) {
		if (enabled) {
			activity.startActivityForResult(screenIntent(activity, args), requestCode);
		}
	}

	@Override
	public void openScreenWithFlags(Activity activity, ScreenArguments args, boolean clearTop, boolean data) {
		if (enabled) {
			Intent intent = screenIntent(activity, args);
			if (clearTop) {
				// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
				// ScreenWithToolbarActivity in the task instead of stacking a new one on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			activity.startActivity(intent);
		}
	}

	/**
	 * The app's own camera when it is installed in the app, else the device's camera app.
	 */
	@Override
	public void openCamera(Activity activity, CameraMode cameraMode, Gallery gallery, ScreenArguments screenArguments) {
		// Names the camera activity by string, so resolveActivity below can tell whether the
		// installed app contains it.
		Intent intent = new Intent().setClassName(activity, "com.elvozo.app.camera.SketchCameraActivity");
		// With deviceCamera, or when no matching activity exists, the system capture intent is
		// used. That intent gets neither the mode nor the screen arguments.
		if (cameraMode == CameraMode.deviceCamera || activity.getPackageManager().resolveActivity(intent, 0) == null) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		} else {
			intent.putExtra("cameraMode", cameraMode);
			if (screenArguments != null) {
				BundleUtils.putArguments(screenArguments, intent);
			}
		}
		// Both camera paths start for a result with request code 9001, which the result handler
		// has to match.
		activity.startActivityForResult(intent, 9001);
	}

	/**
	 * An item of a list: a space is shown, other entries open by their id.
	 */
	@Override
	public void openListItem(Activity activity, EntryList2<?> entries2, int index, ScreenArguments args) {
		// index must lie within entries2. Only a Space with a BaseActivity host opens; anything
		// else is logged and ignored.
		Entry entry = entries2.get(index);
		if (entry instanceof Space && activity instanceof BaseActivity) {
			showSpace((BaseActivity) activity, (Space) entry);
		} else {
			AppLog.getLogger().warn(TAG, "no screen for " + entry);
		}
	}

	@Override
	public void openActivityClass(Activity activity, Class cls) {
		// Not gated by enabled, unlike the screen-opening methods.
		activity.startActivity(new Intent(activity, cls));
	}

	/**
	 * elvozo: links go to the activity's link navigator; http(s) pages open in the in-app browser when internal,
	 * else in the device's browser.
	 */
	@Override
	public void openUrl(Activity activity, String url, boolean internal, boolean animated, boolean directWebView) {
		// A null url or a disabled navigator ends here without logging anything.
		if (url == null || !enabled) {
			return;
		}
		Uri uri = Uri.parse(url);
		// The scheme comparison is case-sensitive, so only a lowercase elvozo scheme is routed
		// in-app. Such a link from an activity that is not a BaseActivity opens nothing.
		if ("elvozo".equals(uri.getScheme())) {
			if (activity instanceof BaseActivity) {
				((BaseActivity) activity).navigateByUri(uri, animated);
			}
		} else if (internal) {
			// Internal pages open as a BrowserScreen through openScreen, with directWebView passed
			// under the nakedBrowser key.
			openScreen(activity, new ScreenArguments("cls", BrowserScreen.class.getName(), "URL", url, "nakedBrowser", directWebView));
		} else {
			// External pages go to whichever app handles ACTION_VIEW for the uri.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	/**
	 * A dialog not yet attached is shown over the current activity.
	 */
	@Override
	public void showDialog(Fragment dialog) {
		// A fragment that is not yet attached has no activity, so the current activity from
		// BaseApplicationLike hosts it instead.
		FragmentActivity host = dialog.getActivity() != null ? dialog.getActivity() : BaseApplicationLike.getCurrentActivity();
		// Only a DialogFragment is shown; any other fragment, or a missing host, is dropped
		// silently. The fragment's class name serves as its tag.
		if (dialog instanceof DialogFragment && host != null) {
			((DialogFragment) dialog).show(host.getSupportFragmentManager(), dialog.getClass().getName());
		}
	}

	@Override
	public void showBitmap(Fragment parenFragment, Bitmap bitmap) {
		AppLog.getLogger().warn(TAG, "no bitmap viewer");
	}

	@Override
	public void openCart(Activity activity, Space space) {
		AppLog.getLogger().warn(TAG, "no cart screen");
	}

	@Override
	public void openCart(Activity activity) {
		// Delegates with no space, so this overload also only logs.
		openCart(activity, null);
	}

	@Override
	public void showFragmentForResult(Fragment fragment, ScreenArguments args, int code) {
		if (enabled) {
			// The result comes back to the fragment's own onActivityResult under code.
			fragment.startActivityForResult(screenIntent(fragment.getActivity(), args), code);
		}
	}

	@Override
	public void showFragment(Fragment fragment, String action) {
		// Goes through showDialog, so only a DialogFragment appears.
		showDialog(fragment);
	}

	@Override
	public void showFragmentInHost(BaseActivity activity, DialogFragment fragment, ScreenArguments sa) {
		// Unlike showDialog, this uses the given activity directly and ignores the enabled flag.
		fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getName());
	}

	/**
	 * A space opens through its app link, elvozo://space/ID.
	 */
	@Override
	public void showSpace(BaseActivity activity, Space space) {
		// Opened as an internal, animated link, so openUrl hands it to the activity's
		// navigateByUri.
		openUrl(activity, "elvozo://space/" + space.getId(), true, true, false);
	}

	@Override
	public void showSpaceEnriched(BaseActivity activity, Space space, EnrichCompletedListener enrichCompletedListener) {
		showSpace(activity, space);
	}

	@Override
	public void showSpaceList(BaseActivity activity, EntryList<Space> spaces) {
		// Only the first space of the list opens; an empty list opens nothing.
		if (!spaces.isEmpty()) {
			showSpace(activity, spaces.get(0));
		}
	}

	@Override
	public void showSpaceReplace(BaseActivity baseActivity, Space space) {
		showSpace(baseActivity, space);
	}

	@Override
	public void showItem(BaseActivity activity, Callback callback, String type) {
		// No screen opens here. The callback, if there is one, runs at once on the calling thread.
		if (callback != null) {
			callback.run();
		}
	}

	@Override
	public void showUrlEnriched(BaseActivity activity, String url, EnrichCompletedListener enrichCompletedListener) {
		// Treated as an internal, animated URL.
		openUrl(activity, url, true, true, false);
	}

	@Override
	public void setEnabled(boolean b) {
		enabled = b;
	}
}
