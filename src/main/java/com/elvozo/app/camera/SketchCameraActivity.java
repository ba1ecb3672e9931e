/*
 * Runs a portrait camera screen: it checks camera and storage permissions, makes an output file,
 * adds a camera fragment, and when a picture is taken picks a result by camera mode. The output
 * Uri and camera mode survive recreation through saved state, and a static flag keeps a second
 * instance from starting until the first stops. Screens opened later for results come back through
 * onActivityResult, which forwards, retries or passes them on by request code.
 */
package com.elvozo.app.camera;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Toast;

import com.commonsware.cwac.cam2.CameraEngine;
import com.commonsware.cwac.cam2.ConfirmationFragment;
import com.commonsware.cwac.cam2.ImageContext;
import com.commonsware.cwac.cam2.util.Utils;
import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ScreenArguments;
import com.elvozo.app.imageacquisitionhelper.ImageAcquisitionHelper;
import com.elvozo.app.navigation.basescreens.ScreenDef;
import com.elvozo.app.utils.BundleUtils;
import com.elvozo.domain.Gallery;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.RendererProvider;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.Callback;
import com.elvozo.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class SketchCameraActivity extends BaseCameraActivity implements ConfirmationFragment.Contract, RendererProvider {

    /**
     * Extra (a Boolean) indicating whether a confirmation of the taken
     * picture should be shown.
     */
    public static final String EXTRA_CONFIRM = "cwac_cam2_confirm";
    /**
     * Extra (a Boolean) indicating whether the camera engine should save a
     * copy of the preview frame to the external cache directory.
     */
    public static final String EXTRA_DEBUG_SAVE_PREVIEW_FRAME = "cwac_cam2_save_preview";
    /**
     * Shared by every instance: set in onCreate, cleared in onStop, and while set any newly
     * created instance finishes at once.
     */
    static boolean isAlreadyRunning;
    public static final String EXTRA_CAMERA_MODE = "camera_mode";
    private static final String TAG_CONFIRM = ConfirmationFragment.class.getCanonicalName();
    /**
     * Both permissions are checked, and the inherited permission-result handler reacts only when
     * one of these two was in the request.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Uri outputUri;
    private CameraMode cameraMode;
    private Gallery gallery;

    @TargetApi(23)
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Restored before init runs, so a recreated activity keeps its output file and camera mode
        // instead of creating a new output file.
        if (state != null) {
            String suri = state.getString("uriString");
            if (StringUtils.isNotEmpty(suri)) {
                outputUri = Uri.parse(suri);
            }
            cameraMode = (CameraMode) state.get(EXTRA_CAMERA_MODE);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The flag is set only after this check, so the first instance passes and later ones close
        // before any permission request or fragment setup.
        if (isAlreadyRunning) {
            finish();
            return;
        }

        isAlreadyRunning = true;

        Utils.validateEnvironment(this);

        // Both needsOverlay and needsActionBar return false here, so only the branch that hides
        // the action bar runs.
        if (needsOverlay()) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

            if (getActionBar() != null) {
                getActionBar().setElevation(0);
            }
        } else if (!needsActionBar()) {
            ActionBar bar = getActionBar();

            if (bar != null) {
                bar.hide();
            }
        }

        // Below API 23 permissions are granted at install, so init runs directly; otherwise only
        // the missing ones are requested, and the inherited result handler calls init or finishes
        // with RESULT_PERMISSION_DENIED.
        if (useRuntimePermissions()) {
            String[] perms = netPermissions(getNeededPermissions());

            if (perms.length == 0) {
                init();
            } else {
                requestPermissions(perms, REQUEST_PERMS);
            }
        } else {
            init();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isAlreadyRunning = false;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // The key "uriString" must match the one read back in onCreate.
        if (outputUri != null) {
            state.putString("uriString", outputUri.toString());
        }
        if (cameraMode != null) {
            state.putSerializable(EXTRA_CAMERA_MODE, cameraMode);
        }
    }

    @Override
    protected String[] getNeededPermissions() {
        return PERMS;
    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected boolean needsOverlay() {
        return false;
    }

    @Override
    protected boolean needsActionBar() {
        return false;
    }

    @Override
    protected void init() {
        try {

            // Must run before super.init, because that call builds the fragment whose arguments
            // carry outputUri; a Uri restored from saved state is kept.
            if (outputUri == null) {
                outputUri = Uri.fromFile(ImageAcquisitionHelper.createCameraOutput());
            }
        } catch (IOException e) {
            // Without an output file no fragment is added, so the screen closes after the toast.
            Toast.makeText(this, R.string.an_error_has_happend, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        super.init();
        if (!cameraFrag.isVisible()) {
            getSupportFragmentManager().beginTransaction().show(cameraFrag).commit();
        }
        ScreenArguments args = new ScreenArguments();
        BundleUtils.fromBundle(args, getIntent().getExtras());
        // The intent's "cameraMode" wins, and the restored mode is only the fallback when the
        // intent has none.
        cameraMode = args.getOrDefault("cameraMode", cameraMode);
        if (args.get("gallery") != null) {
            gallery = (Gallery) args.get("gallery");
        }

    }

    /**
     * EventBus delivers this on the main thread while the activity is registered between onStart
     * and onStop; a failed capture closes the screen without setting a result.
     */
    public void onEventMainThread(CameraEngine.PictureTakenEvent event) {
        if (event.exception == null) {
            completeRequest(event.getImageContext(), true);
        } else {
            finish();
        }
    }

    @Override
    public void retakePicture() {
        getSupportFragmentManager().beginTransaction().show(cameraFrag).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Order matters: 9000 and 7777 go to the fragment whatever the result, then any other
        // cancelled result gets a fresh output file, so a cancelled 9001 or 7778 never reaches the
        // pass-through branch below.
        if (requestCode == 9000 || requestCode == 7777) {
            if (cameraFrag != null) {
                cameraFrag.onActivityResult(requestCode, resultCode, result);
            }
        } else if (resultCode == RESULT_CANCELED) {
            try {
                // The field and the fragment are updated together, so getOutputUri and the
                // fragment point at the same new file.
                outputUri = Uri.fromFile(ImageAcquisitionHelper.createCameraOutput());
                ((SketchCameraFragment) cameraFrag).setOutput(outputUri);
            } catch (IOException e) {
                Toast.makeText(this, R.string.an_error_has_happend, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode == 9001 || requestCode == 7778) {
            // 9001 is the request code used for the quick-action screen in completeRequest; its
            // data is handed back unchanged as RESULT_OK.
            if (result != null) {
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with "extraEmptyResult" set to true is ignored and not forwarded to the
        // fragment.
        if (intent != null && intent.getBooleanExtra("extraEmptyResult", false)) {
            return;
        }
        if (cameraFrag != null) {
            ((SketchCameraFragment) cameraFrag).onNewIntent(intent);
        }
    }

    @Override
    public void completeRequest(final ImageContext imageContext, boolean isOriginal) {

        // Only an original picture with a known mode is routed; anything else ends with
        // RESULT_CANCELED. A mode matched by no case leaves the screen open without a result.
        if (isOriginal && cameraMode != null) {
            switch (cameraMode) {

                // The fragment receives the file path and the activity stays open.
                case liveDesign:
                    ((CameraFragment2) cameraFrag).onPictureTaken(getOutputUri().getPath(), false);
                    break;
                case elvozoCameraWithoutGoToGallery:
                case elvozoCamera:
                    // Both modes return the output Uri as the result data.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setData(getOutputUri());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    break;
                // Without a product added, a quick action is shown whose callback opens a screen
                // for result code 9001 with the optional gallery and the output Uri as a string.
                case cameraWithOrWithoutProducts:
                    if (((CameraFragment2) cameraFrag).isProductAdded())
                        ((CameraFragment2) cameraFrag).onPictureTaken(getOutputUri().getPath(), false);
                    else {
                        Callback callback = new Callback() {

                            @Override
                            public void call() {
                                ScreenArguments screenArguments = new ScreenArguments();
                                if (gallery != null)
                                    screenArguments.put("gallery", gallery);
                                screenArguments.put("uri", getOutputUri().toString());
                                ElvozoApplication.getElvozoApplication().getServiceFactory().openScreenForResult(SketchCameraActivity.this, screenArguments, 9001);
                            }
                        };
                        ElvozoApplication.getElvozoApplication().getServiceFactory().showItem(this, callback, "CameraQuickAction");
                    }
                    break;
                case cameraWith3DProduct:
                case cameraWithProducts:
                case visualsearch:
                case arMeasureCamera:
                    ((CameraFragment2) cameraFrag).onPictureTaken(getOutputUri().getPath(), false);
                    break;
                // The result carries a thumbnail under "data" instead of the output Uri.
                case deviceCamera:
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("data", imageContext.buildResultThumbnail());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
            }
        } else {

            setResult(RESULT_CANCELED);
            finish();
        }


    }

    public static class CameraIntentBuilder extends BaseCameraActivity.BaseIntentBuilder<SketchCameraActivity.CameraIntentBuilder> {

        public CameraIntentBuilder(Context ctxt, Class<? extends SketchCameraActivity> clazz) {
            super(ctxt, clazz);
        }

        public CameraIntentBuilder disableConfirmation() {
            intent.putExtra(SketchCameraActivity.EXTRA_CONFIRM, false);

            return this;
        }

        /**
         * build always turns off confirmation, forces the classic camera API and asks for a
         * MediaStore update, whatever was set before.
         */
        public Intent build() {
            disableConfirmation();
            withForceClassic();
            withMediaStoreUpdate();
            return getConfiguredIntent();
        }
    }

    @Override
    public boolean useOrientationHelper() {
        return false;
    }

    @Override
    protected void configEngine(CameraEngine engine) {
        Intent i = getIntent();

        // When this debug extra is true, the engine saves a preview frame to cam2-preview.jpg in
        // the external cache directory.
        if (i.getBooleanExtra(SketchCameraActivity.EXTRA_DEBUG_SAVE_PREVIEW_FRAME, false)) {
            engine.setDebugSavePreviewFile(new File(getExternalCacheDir(), "cam2-preview.jpg"));
        }

    }

    @Override
    protected SketchCameraFragment buildFragment() {
        return newPictureInstance(outputUri, getIntent().getBooleanExtra(SketchCameraActivity.EXTRA_UPDATE_MEDIA_STORE, false));
    }

    private SketchCameraFragment newPictureInstance(Uri output, boolean updateMediaStore) {
        SketchCameraFragment f = createFragInstance();
        Bundle args = new Bundle();

        // Passes the output target, the MediaStore flag and a fixed still-picture mode as
        // arguments under these keys.
        args.putParcelable(MediaStore.EXTRA_OUTPUT, output);
        args.putBoolean("updateMediaStore", updateMediaStore);
        args.putBoolean("isVideo", false);

        f.setArguments(args);

        return (f);
    }

    /**
     * Overridden by subclasses such as ArcoreCameraActivity to supply another fragment type;
     * buildFragment wraps the result with arguments.
     */
    protected SketchCameraFragment createFragInstance() {
        return new CameraFragment2();
    }

    private void removeFragments() {
        getSupportFragmentManager().beginTransaction().remove(cameraFrag).commit();
    }

    @Override
    public void goUpFromExternalLink(UrlDescriptor descriptor) {

    }

    @Override
    public ScreenDef getMainScreenDef() {
        return null;
    }

    @Override
    public void openInternalBrowser(String description) {
    }

    @Override
    public ArSceneRenderer createRenderer() {
        // Valid only after init has set cameraFrag; before that the field is null.
        return ((SketchCameraFragment) cameraFrag).createRenderer();
    }

    /**
     * Returns the field set in init instead of the inherited lookup from the intent's ClipData or
     * EXTRA_OUTPUT, so results use the file this activity created.
     */
    @Override
    public Uri getOutputUri() {
        return outputUri;
    }

}
