/*
 * Obtains images from the camera or the system gallery for a screen and reports them through
 * ImageAcquisitionListener.onPathsSelected along with a caller-given target. Gallery picks start
 * an intent with request code 9000; camera picks first ask the listener for permission, and the
 * helper's requestPermissionAgain callback then launches the camera, whose intent uses code 9001.
 * The owner must forward results to onActivityResult, which turns returned intents into encoded
 * paths through resolveFiles, copying content URIs to temp files first. One HelperState holds the
 * target, camera file path and mode, so only the latest request is tracked.
 */
package com.elvozo.app.imageacquisitionhelper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.Pair;
import android.view.View;

import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.AppSettings;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.camera.CameraMode;
import com.elvozo.app.events.ActivityResultStarter;
import com.elvozo.app.tasks.CopyUriToFileTask;
import com.elvozo.app.utils.AndroidUtils;
import com.elvozo.app.utils.ProgressDialogTaskListener;
import com.elvozo.app.utils.TwoButtonDialogs;
import com.elvozo.app.utils.UiThreadTaskListener;
import com.elvozo.app.utils.permissions.CameraAndWritePermissionListener;
import com.elvozo.app.utils.permissions.CameraWritePermissionListener;
import com.elvozo.app.utils.permissions.PermissionOptions;
import com.elvozo.app.utils.errors.ErrorDialogsKt;
import com.elvozo.app.viewfactory.ItemClickListener;
import com.elvozo.domain.LocalImageEntry;
import com.elvozo.domain.Space;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.TextEntry;
import com.elvozo.tasks.Task;
import com.elvozo.thumbs.PlainImageSource;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.StringUtils;
import com.elvozo.android.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAcquisitionHelper implements CameraAndWritePermissionListener {

    public static final String TAG = "c";

    /**
     * These entries are compared by identity in pickImage's click handler, so the dialog must be
     * given these same instances.
     */
    public static final TextEntry CAMERA_OPTION = new TextEntry("0", BaseApplication.getString2(R.string.camera));
    public static final TextEntry GALLERY_OPTION = new TextEntry("1", BaseApplication.getString2(R.string.gallery));
    /**
     * Filled by the static block below with the camera option first and the gallery option second.
     */
    public static final EntryList2<TextEntry> OPTIONS = new EntryList<>();
    /**
     * When true, launchCameraIntent opens no camera and immediately reports a fixed "tmpImg" path
     * in the app data directory.
     */
    public static boolean useTempFile = false;

    /**
     * Per-request state shared by the launch methods and the result handlers; each launch
     * overwrites target, and createTrackedFile overwrites imagePath.
     */
    class HelperState {
        /**
         * Caller object handed back unchanged to onPathsSelected so the caller can tell which
         * request the paths belong to.
         */
        Object target;

        /**
         * Absolute path of the file given to the device camera; reported on a 9001 result.
         */
        String imagePath;

        /**
         * Paths from the last resolved intent, stored after the listener has been notified.
         */
        ArrayList<String> files = new ArrayList<>();

        CameraMode cameraType;

        int maxImages;

    }

    static {
        OPTIONS.add(CAMERA_OPTION);
        OPTIONS.add(GALLERY_OPTION);
    }

    /**
     * In resolveFiles at most one of these methods runs per call; when the copy task fails,
     * neither runs and an error dialog is shown instead.
     */
    public interface FileResultCallback {
        void onFilesReady(ArrayList<String> paths);

        void onFileError();
    }

    private HelperState state = new HelperState();

    private boolean isBusy = false;

    private Activity activity;

    private ActivityResultStarter starter;

    private ImageAcquisitionListener listener;


    /**
     * Receives the resulting paths, is asked for permission when a camera pick starts, and gets
     * showToast(null) when a pick is cancelled.
     */
    public interface ImageAcquisitionListener extends CameraWritePermissionListener {
        public void onPathsSelected(Object target, ArrayList<String> paths);

        public void showToast(String message);
    }

    public ImageAcquisitionHelper(Activity activity, ActivityResultStarter starter, ImageAcquisitionListener listener, CameraMode cameraMode,
                                  int maxImages) {
        state.maxImages = maxImages;
        state.cameraType = cameraMode;
        this.activity = activity;
        this.starter = starter;
        this.listener = listener;
    }

    public ImageAcquisitionHelper(Activity activity, ActivityResultStarter starter, ImageAcquisitionListener listener, CameraMode cameraMode) {
        // Single-image form: maxImages defaults to 1.
        this(activity, starter, listener, cameraMode, 1);
    }

    /**
     * On success the paths are logged, sent to the listener and kept in state.files; an
     * unsupported file type shows a toast instead.
     */
    private void pickFromIntent(Intent intent) {
        resolveFiles(activity, intent, new FileResultCallback() {
            @Override
            public void onFilesReady(ArrayList<String> paths) {
                for (int i = 0; i < paths.size(); i++) {
                    AppLog.getLogger().d(TAG, paths.get(i));
                }
                notifyFiles(paths);
                state.files = paths;
            }

            @Override
            public void onFileError() {
                listener.showToast(BaseApplication.getString2(R.string.file_not_supported));
            }
        });
    }

    public void pickImage(final Object currentTarget) {
        AnalyticsTracker.logNamedEvent("AttachImage");
        // On devices without a camera the chooser dialog is skipped and the gallery opens
        // directly.
        if (AndroidUtils.hasCamera((Context) getActivity())) {
            TwoButtonDialogs.showTwoButtonDialog(activity, BaseApplication.getString2(R.string.attach_from), CAMERA_OPTION, GALLERY_OPTION, new ItemClickListener<TextEntry>() {
                @Override
                public void onItemLongClick(int position, TextEntry object, View view) {

                }

                @Override
                public void onItemClick(int position, TextEntry object, View view) {
                    // Identity comparison with CAMERA_OPTION; any other choice, including
                    // GALLERY_OPTION, opens the gallery.
                    if (object == CAMERA_OPTION) {
                        AnalyticsTracker.logNamedEvent("PickImageFromCamera");
                        // The target is stored before permission is requested because the camera
                        // opens later, from requestPermissionAgain, and the result must still
                        // carry this target.
                        state.target = currentTarget;
                        listener.requestCameraAndWritePermission();
                    } else {
                        launchGallery(currentTarget);
                        AnalyticsTracker.logNamedEvent("PickImageFromGallery");
                    }
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling sends a null message, which showToast implementations such as the
                    // album screen's treat as showing nothing.
                    if (listener != null)
                        listener.showToast(null);
                }
            });
        } else {
            launchGallery(currentTarget);
            AnalyticsTracker.logNamedEvent("PickImageFromGallery");
        }
    }

    public void launchGallery(Object currentTarget) {
        state.target = currentTarget;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        starter.startActivityForResult(intent, 9000);
    }

    /**
     * Same as the camera branch of pickImage: store the target, then request permission; the
     * camera itself opens from requestPermissionAgain.
     */
    public void launchCamera(Object currentTarget) {
        state.target = currentTarget;
        listener.requestCameraAndWritePermission();
    }

    private void launchCameraIntent() {

        try {
            if (useTempFile) {
                File tmpImg = new File(BaseElvozoApplication.getInstance2().getDataDir2() + File.separator + "tmpImg");
                ArrayList<String> result = new ArrayList<>();
                result.add(tmpImg.getAbsolutePath());
                notifyFiles(result);
                return;
            }
            String authority = ElvozoApplication.getElvozoApplication().getPushToken();

            // The output location is chosen and recorded in state.imagePath before the mode is
            // checked, so it is recorded even when an in-app camera opens instead.
            Uri photoURI = FileProvider.getUriForFile(activity, authority, createTrackedFile());
            // With the cache disabled, every mode uses the device camera intent writing to
            // photoURI; with it enabled, the two in-app modes open with their own mode and any
            // other mode opens the product camera.
            if (state.cameraType == CameraMode.deviceCamera || !AppSettings.enableCache) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                starter.startActivityForResult(takePictureIntent, 9001);
            } else if (state.cameraType == CameraMode.elvozoCamera || state.cameraType == CameraMode.elvozoCameraWithoutGoToGallery) {
                ElvozoApplication.getElvozoApplication().getServiceFactory().openCamera(getActivity(), state.cameraType, null, null);
            } else {
                // camera with product support
                ElvozoApplication.getElvozoApplication().getServiceFactory().openCamera(getActivity(), CameraMode.cameraWithProducts, null, null);
            }

        } catch (IOException e) {
            // An IOException while preparing the output is only logged; no camera opens and the
            // listener is not told.
            AppLog.getLogger().logTaggedException(TAG, e);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not OK, cancel included, sends the listener a null toast message; OK
        // results with other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9000) {
                pickFromIntent(data);
                AnalyticsTracker.logNamedEvent("PickImageFromGalleryCompleted");
            } else if (requestCode == 9002) {
                pickFromIntent(data);
                AnalyticsTracker.logNamedEvent("PickImagesFromGalleryCompleted");
            } else if (requestCode == 9001) {
                AnalyticsTracker.logNamedEvent("PickImageFromCameraCompleted");
                // There are three cases for 9001. Other camera modes with the cache on return their
                // result in the intent. In-app cameras with the cache on return it only if the intent carries a
                // uri. Otherwise the tracked file path is reported.
                if (state.cameraType != CameraMode.elvozoCamera && state.cameraType != CameraMode.elvozoCameraWithoutGoToGallery
                        && state.cameraType != CameraMode.deviceCamera && AppSettings.enableCache) {
                    pickFromIntent(data);
                } else if (state.cameraType != CameraMode.deviceCamera && AppSettings.enableCache) {
                    if (data != null && data.getData() != null) {
                        pickFromIntent(data);
                    }
                } else {
                    // the device camera wrote into the file created before launching it
                    ArrayList<String> paths = new ArrayList<>();
                    // The camera path is reported as a plain path, not JSON-encoded by
                    // encodeImageSource as gallery results are.
                    paths.add(state.imagePath);
                    notifyFiles(paths);
                }
            }
        } else {
            if (listener != null)
                listener.showToast(null);
        }
    }

    /**
     * For a url "a/b.jpg" the result is a JSON object with type "URL" and "a/b.jpg" under the key
     * "URL"; decodeEntry turns it back into a LocalImageEntry with a PlainImageSource.
     */
    public static String encodeUrl(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "URL");
            json.put("URL", url);
        } catch (JSONException e) {
            // A JSONException is only printed; whatever was put so far is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * With a non-empty spaceId the result has type "space", id and hasWhiteBg; otherwise only type
     * "file", and hasWhiteBg is dropped. URL always holds imageSource, so ("/p/x.jpg", null,
     * false) gives type "file" and URL "/p/x.jpg".
     */
    public static String encodeImageSource(String imageSource, String spaceId, boolean hasWhiteBg) {
        JSONObject json = new JSONObject();
        try {
            if (StringUtils.isNotEmpty(spaceId)) {
                json.put("type", "space");
                json.put("id", spaceId);
                json.put("hasWhiteBg", hasWhiteBg);
            } else {
                json.put("type", "file");
            }
            json.put("URL", imageSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The type decides the result: "space" gives a Space, "URL" gives a LocalImageEntry with a
     * PlainImageSource, and any other type gives a plain LocalImageEntry of the URL.
     */
    public static Entry decodeEntry(String source) {
        try {
            try {
                JSONObject json = new JSONObject(source);
                // getString and getBoolean throw JSONException when a key is missing, so such
                // input also reaches the catch below.
                String URL = json.getString("URL");
                if ("space".equals(json.getString("type"))) {
                    return new Space(json.getString("id"), URL, json.getBoolean("hasWhiteBg"));
                } else if ("URL".equals(json.getString("type"))) {
                    return new LocalImageEntry(URL, new PlainImageSource(URL));
                } else {
                    return new LocalImageEntry(URL);
                }
            } catch (JSONException e) {
                // Input that is not JSON, such as a bare path "/p/x.jpg", becomes a
                // LocalImageEntry of that whole string; empty input is logged and yields null.
                if (StringUtils.isNotEmpty(source)) {
                    return new LocalImageEntry(source);
                } else {
                    AppLog.getLogger().d(ImageAcquisitionHelper.class.getSimpleName(), e.getMessage());
                }
                return null;
            }
        } catch (Throwable t) {
            // any other failure while decoding yields no entry
            return null;
        }
    }

    /**
     * Collects URIs from the intent's data, or else from EXTRA_STREAM (one Uri or a list), or else
     * takes a "paths" string list as it is. File-style URIs become encoded paths directly; content
     * URIs must have an image MIME type and are copied to new temp files whose encoded paths are
     * returned. The callback runs at once when nothing needs copying, otherwise after the copy
     * task finishes.
     */
    public static void resolveFiles(Activity activity, Intent intent, final FileResultCallback callback) {
        final ArrayList<String> result = new ArrayList<String>();
        List<Uri> uris = new ArrayList<Uri>();
        final List<Pair<Uri, File>> jobs = new ArrayList<>();
        Bundle b = intent.getExtras();
        Uri d = intent.getData();
        // Data takes priority: when it is present the extras are not examined.
        if (d != null) {
            uris.add(d);
        } else if (b != null) {
            Object stream = b.get(Intent.EXTRA_STREAM);
            if (stream != null) {
                if (stream instanceof ArrayList)
                    uris.addAll((ArrayList<Uri>) stream);
                else if (stream instanceof Uri)
                    uris.add((Uri) stream);
            } else if (b.getStringArrayList("paths") != null) {
                // Paths from the "paths" extra are added unencoded, unlike the URI results below.
                result.addAll(b.getStringArrayList("paths"));
            }
        }

        try {
            for (int i = 0; i < uris.size(); i++) {
                Uri uri = uris.get(i);
                // One non-image content URI fails the whole batch: onFileError runs and no paths
                // are returned, even for URIs already handled.
                if (isContentUri(uri) && !isImageUri(uri)) {
                    callback.onFileError();
                    return;
                }
                if (isContentUri(uri)) {
                    File tmp = createTempPhotoFile();
                    Pair<Uri, File> job = new Pair<>(uri, tmp);
                    jobs.add(job);
                    // The encoded temp path is added before the copy runs; the caller receives it
                    // only after the copy task reports success.
                    result.add(encodeImageSource(tmp.getAbsolutePath(), null, false));
                } else {
                    // Other URIs, such as file URIs, are used by their path with no copy and no
                    // type check.
                    result.add(encodeImageSource(uri.getPath(), null, false));
                }
            }
        } catch (IOException e) {
            AppLog.getLogger().logException(e);
            callback.onFileError();
            return;
        }
        if (!jobs.isEmpty()) {
            final Activity copyActivity = activity;
            CopyUriToFileTask task = new CopyUriToFileTask(activity, jobs);
            // The copy runs under a "please wait" progress dialog; on success the callback gets
            // every path, on failure a general error dialog is shown and the callback is not
            // called.
            ProgressDialogTaskListener<Void, Boolean> js = new ProgressDialogTaskListener<>(activity, BaseApplication.getString2(R.string.please_wait), task, new UiThreadTaskListener<Void, Boolean>(activity) {
                @Override
                public void taskDone(Task<Void, Boolean> task) {
                    if (task.get()) {
                        callback.onFilesReady(result);
                    } else {
                        ErrorDialogsKt.showGeneralError(copyActivity, null);
                    }
                }
            });
            js.detachTask();
        } else {
            callback.onFilesReady(result);
        }
    }

    public static boolean isContentUri(Uri uri) {
        // The scheme comparison ignores case, so "CONTENT" also counts; a null uri is never a
        // content uri.
        return uri != null && "content".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isImageUri(Uri uri) {
        // Uses the application's content resolver rather than an activity; a null MIME type counts
        // as not an image, so "image/png" passes and "video/mp4" fails.
        ContentResolver resolver = ElvozoApplication.getElvozoApplication().getAppContext().getContentResolver();
        String type = resolver.getType(uri);
        return type != null && type.startsWith("image");
    }

    private void notifyFiles(final ArrayList<String> files) {
        // Without a listener the paths are dropped without any message.
        if (this.listener == null)
            return;
        AppLog.getLogger().d(TAG, "ImageAquisitionHelper.setFiles() " + files);
        // Delivery is posted to the UI thread, and state.target is read when the Runnable runs, so
        // a launch between posting and running would change the target reported.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onPathsSelected(state.target, files);
            }
        });
    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * Records the path in state.imagePath so a later 9001 result can report it.
     */
    private File createTrackedFile() throws IOException {
        File file = createCameraOutput();
        state.imagePath = file.getAbsolutePath();
        return file;
    }

    /**
     * The name is "img_" plus a timestamp to the second plus "_.jpeg", in a folder named after
     * AppSettings.appName under the public Pictures directory; only the folder is created here,
     * not the file, and two calls within the same second return the same path.
     */
    public static File createCameraOutput() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File logoDir = new File(storageDir, AppSettings.appName);
        if (!logoDir.exists()) // check exist or create directory if not exist
            logoDir.mkdirs();
        File image = new File(logoDir, imageFileName + ".jpeg");
        return image;
    }

    /**
     * Unlike createCameraOutput, this creates the file itself, with a unique name in the app data
     * directory.
     */
    public static File createTempPhotoFile() throws IOException {
        BaseElvozoApplication app = BaseElvozoApplication.getInstance2();
        File basePath = app.getDataDir2();
        File photo = File.createTempFile("photo", ".jpg", basePath);
        // To make sure temp file always gets cleaned.
        photo.deleteOnExit();
        return photo;
    }

    /**
     * Permission callback: it opens the camera whatever the flag and options are.
     */
    @Override
    public void requestPermissionAgain(boolean requestRationale, PermissionOptions options) {
        launchCameraIntent();
    }

    @Override
    public void showRationale(boolean requestRationale, PermissionOptions permission) {

    }
}
