/*
 * Makes sure ARCore is installed and a session can be created, then opens the sketch camera.
 * onResume asks ArCoreApk for installation and finishes on a decline or an incompatible device.
 * Once ARCore is installed, ensureArCoreSession checks session support, and on failure shows a
 * loading dialog and schedules delayed rechecks until a limit, then shows an error alert. On
 * success it builds a camera intent for the returnClass argument, copies all launch arguments onto
 * it and finishes.
 */
package com.elvozo.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.camera.SketchCameraActivity;
import com.elvozo.app.navigation.basescreens.ScreenDef;
import com.elvozo.app.utils.BundleUtils;
import com.elvozo.app.utils.DialogUtils;
import com.elvozo.app.views.LoadingDialog;
import com.elvozo.rajawalihelper.tracking.ar.ArSessionManager;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.ReflectionUtils;
import com.elvozo.utils.StringUtils;

public class ARCoreUpdaterActivity extends BaseActivity {
    private static final String TAG = "ARCoreUpdaterActivity";

    private LoadingDialog progressDialog;
    /**
     * True only until the first INSTALL_REQUESTED result; after that a repeat request ends the
     * activity.
     */
    private boolean userRequestedInstall = true;
    /**
     * Launch extras copied in onCreate, read for returnClass and forwarded whole to the camera
     * intent.
     */
    private final ScreenArguments params = new ScreenArguments();
    /**
     * Never reset, so the limit counts retries across pauses and resumes.
     */
    private int retryCount = 0;
    private final int maxRetries = 10;
    /**
     * The only retry allowed to run; each Runnable compares itself with this field, so clearing or
     * replacing it cancels older ones.
     */
    private Runnable pendingRetry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleUtils.fromBundle(params, getIntent().getExtras());
    }

    @Override
    protected void onPause() {
        // A scheduled retry is dropped here; onResume starts polling again when needed.
        pendingRetry = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // INSTALL_REQUESTED means the install flow was started and onResume runs again on
            // return; statuses other than the two cases do nothing.
            switch (ArCoreApk.getInstance().requestInstall(this, userRequestedInstall)) {
                case INSTALL_REQUESTED:
                    // The first request starts the installation; a second one in this session is treated as a decline.
                    if (userRequestedInstall) {
                        userRequestedInstall = false;
                    } else {
                        finish();
                    }
                    return;
                case INSTALLED:
                    ensureArCoreSession();
                    break;
            }
        } catch (UnavailableUserDeclinedInstallationException e) {
            // Either exception ends the activity without opening the camera.
            finish();
        } catch (UnavailableDeviceNotCompatibleException e) {
            finish();
        }
    }

    private void ensureArCoreSession() {
        if (ArSessionManager.getInstance().isSessionSupported(this)) {
            // A dialog exists only if an earlier check failed, so it is dismissed before leaving.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            openSketchCamera();
        } else {
            // Created once and reused across retries, so repeated failures do not stack dialogs.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createMessageDialog(this, null, false, null, true);
            }
            // Retry after a short delay until the retry limit is reached
            pendingRetry = new Runnable() {
                @Override
                public void run() {
                    // onPause cleared it or a newer retry replaced it, so this stale run stops.
                    if (pendingRetry != this) {
                        return;
                    }
                    pendingRetry = null;
                    retryCount++;
                    // With maxRetries 10, the first check plus ten retries run; the eleventh
                    // scheduled run gives up.
                    if (retryCount <= maxRetries) {
                        AppLog.logger.debug(TAG, "Failed to create ARCore session. Retrying");
                        ensureArCoreSession();
                    } else {
                        // Non-null here, since the dialog is created before any retry is
                        // scheduled.
                        progressDialog.dismiss();
                        AppLog.logger.error(TAG, "Failed to create ARCore session. giving up");
                        DialogUtils.showAlert(ARCoreUpdaterActivity.this, getString(R.string.arcore_open_failed_title),
                                getString(R.string.arcore_open_failed_message), getString(R.string.ok), new
                                        DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                    }
                }
            };
            BaseElvozoApplication.getInstance2().postDelayed(pendingRetry, 200L);
        }
    }

    private void openSketchCamera() {
        // Without a returnClass no camera opens and the activity just finishes.
        String returnClass = (String) params.get("returnClass");
        if (!StringUtils.isEmpty(returnClass)) {
            Class cls = ReflectionUtils.classForName(returnClass);
            Intent intent = new SketchCameraActivity.CameraIntentBuilder(this, cls).build();
            // Copies every launch argument, including returnClass, onto the camera intent.
            BundleUtils.toIntent(params, intent);
            startActivity(intent);
        }
        // Reached in both branches, so this activity ends whether or not the camera opened.
        finish();
    }

    @Override
    public void openInternalBrowser(String name) {

    }

    @Override
    public void goUpFromExternalLink(UrlDescriptor urlDescriptor) {

    }

    @Override
    public ScreenDef getMainScreenDef() {
        return null;
    }
}
