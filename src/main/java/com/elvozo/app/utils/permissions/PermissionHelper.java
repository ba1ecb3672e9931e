/*
 * Static helpers that ask Android for runtime permissions on behalf of a fragment and route the
 * answer back to it through a per-type listener interface. Each public request method first checks
 * that the fragment implements the matching listener, then either calls it at once when everything
 * is already granted or hands the missing permissions to requestPermissions. The fragment must
 * forward its own permission result to onRequestPermissionsResult, which maps the request code
 * back to a PermissionType, logs analytics, and calls the matching handler. PermissionType
 * constants are shared process-wide and carry mutable state: the deny message id and the
 * asked-this-session flag.
 */
package com.elvozo.app.utils.permissions;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.elvozo.android.R;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.utils.AndroidUtils;
import com.elvozo.app.utils.DialogUtils;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles runtime permissions.
 * The basic flow expected of classes wanting help handling runtime permissions is:
 *
 * 1. implement the listener interface of the requested {@link PermissionType}
 * 2. call the matching request method of this class
 * 3. if user has all permissions available, the implemented interface is called with userHasPermission false
 * 4. if user doesn't have all required permissions, the missing ones are requested from the fragment, which should pass
 * the result to {@link #onRequestPermissionsResult(Fragment, int, String[], int[], PermissionOptions)}
 * 5. the fragment implementing the listener interface is then notified whether the permissions were granted, and a
 * dialog pointing to settings is shown if a permission was denied permanently
 */
public class PermissionHelper {

    /**
     * Log tag passed to AppLog when a fragment lacks the listener for the permission it requested.
     */
    private static final String TAG = "c";

    //prevent instantiation of this service class
    private PermissionHelper() {
    }

    /**
     * Request location permission
     */
    public static void requestLocationPermission(Fragment fragment, PermissionOptions permissionOptions) {
        // Without the listener nothing could receive the outcome, so the request stops here and no
        // system dialog is shown.
        if (!(fragment instanceof LocationPermissionListener)) {
            reportUnimplementedPermission(fragment, LocationPermissionListener.class);
            return;
        }
        // Everything is already granted, so the listener is called immediately and no system
        // dialog appears.
        if (hasAllPermissions(fragment.getActivity(), PermissionType.LOCATION)) {
            ((LocationPermissionListener) fragment).requestPermissionAgain(false);
        } else {
            // The outcome arrives later, only if the fragment forwards its result to
            // onRequestPermissionsResult.
            requestPermissions(fragment, PermissionType.LOCATION, permissionOptions);
        }
    }

    /**
     * @return true if there is permission enabled for camera, false otherwise
     */
    public static boolean requestCameraPermission(Fragment fragment, final PermissionOptions options) {
        // Returns false both here and when a request is sent, so false does not tell the caller
        // which case happened.
        if (!(fragment instanceof CameraPermissionListener)) {
            reportUnimplementedPermission(fragment, CameraPermissionListener.class);
            return false;
        }
        // True is returned only after the listener has already been called synchronously.
        if (hasAllPermissions(fragment.getActivity(), PermissionType.CAMERA)) {
            ((CameraPermissionListener) fragment).requestPermissionAgain(false, options);
            return true;
        } else {
            // Camera is the only type that logs an analytics event just before the system request
            // is made.
            AnalyticsTracker.logCameraDialogue();
            requestPermissions(fragment, PermissionType.CAMERA, options);
            // False here means the answer is pending and will reach the listener through
            // onRequestPermissionsResult.
            return false;
        }
    }

    /**
     * @return true if there is permission enabled for camera and write, false otherwise
     */
    public static boolean requestCameraAndWritePermission(Fragment fragment, PermissionOptions options) {
        // Same pattern as the camera request, but CAMERA_AND_WRITE needs both CAMERA and
        // WRITE_EXTERNAL_STORAGE before true is returned.
        if (!(fragment instanceof CameraAndWritePermissionListener)) {
            reportUnimplementedPermission(fragment, CameraAndWritePermissionListener.class);
            return false;
        }
        if (hasAllPermissions(fragment.getActivity(), PermissionType.CAMERA_AND_WRITE)) {
            ((CameraAndWritePermissionListener) fragment).requestPermissionAgain(false, options);
            return true;
        } else {
            // Only the permissions still missing are requested; for example, with camera already
            // held, only WRITE_EXTERNAL_STORAGE is asked for.
            requestPermissions(fragment, PermissionType.CAMERA_AND_WRITE, options);
            return false;
        }
    }

    /**
     * @return true if there is permission enabled for audio and write, false otherwise
     */
    public static boolean requestAudioAndWritePermission(final Fragment fragment, final PermissionOptions options) {

        // The audio listener serves AUDIO_AND_WRITE, which needs RECORD_AUDIO and
        // WRITE_EXTERNAL_STORAGE together.
        if (!(fragment instanceof AudioPermissionListener)) {
            reportUnimplementedPermission(fragment, AudioPermissionListener.class);
            return false;
        }
        if (hasAllPermissions(fragment.getActivity(), PermissionType.AUDIO_AND_WRITE)) {
            ((AudioPermissionListener) fragment).requestPermissionAgain(false, options);
            return true;
        } else {
            requestPermissions(fragment, PermissionType.AUDIO_AND_WRITE, options);
            return false;
        }
    }

    /**
     * Request contacts permission
     */
    public static void requestContactsPermission(Fragment fragment, PermissionOptions permissionOptions) {
        // Contacts requests return nothing; the caller learns the outcome only through the
        // listener.
        if (!(fragment instanceof ContactsPermissionListener)) {
            reportUnimplementedPermission(fragment, ContactsPermissionListener.class);
            return;
        }
        if (hasAllPermissions(fragment.getActivity(), PermissionType.CONTACTS)) {
            ((ContactsPermissionListener) fragment).requestPermissionAgain(false);
        } else {
            requestPermissions(fragment, PermissionType.CONTACTS, permissionOptions);
        }
    }

    /**
     * @return true if there is permission enabled for external storage, false otherwise
     */
    public static boolean requestExternalStoragePermission(Fragment fragment, PermissionOptions options) {
        // EXTERNAL_STORAGE needs both read and write storage permissions before the listener is
        // called with false and true is returned.
        if (!(fragment instanceof ExternalStoragePermissionListener)) {
            reportUnimplementedPermission(fragment, ExternalStoragePermissionListener.class);
            return false;
        }
        if (hasAllPermissions(fragment.getActivity(), PermissionType.EXTERNAL_STORAGE)) {
            ((ExternalStoragePermissionListener) fragment).requestPermissionAgain(false, options);
            return true;
        } else {
            requestPermissions(fragment, PermissionType.EXTERNAL_STORAGE, options);
            return false;
        }
    }

    public static void requestAccountsPermission(Fragment fragment, PermissionOptions permissionOptions) {
        // GET_ACCOUNTS follows the same flow as contacts, with no return value.
        if (!(fragment instanceof AccountsPermissionListener)) {
            reportUnimplementedPermission(fragment, AccountsPermissionListener.class);
            return;
        }
        if (hasAllPermissions(fragment.getActivity(), PermissionType.GET_ACCOUNTS)) {
            ((AccountsPermissionListener) fragment).requestPermissionAgain(false);
        } else {
            requestPermissions(fragment, PermissionType.GET_ACCOUNTS, permissionOptions);
        }
    }

    /**
     * VISUAL_CHAT bundles four permissions, CAMERA, READ_EXTERNAL_STORAGE, RECORD_AUDIO and
     * MODIFY_AUDIO_SETTINGS, and a single missing one sends the request path.
     */
    public static boolean requestVisualChatPermission(Fragment fragment, PermissionOptions permissionOptions) {
        if (!(fragment instanceof VisualChatPermissionListener)) {
            reportUnimplementedPermission(fragment, VisualChatPermissionListener.class);
            return false;
        }
        if (hasAllPermissions(fragment.getActivity(), PermissionType.VISUAL_CHAT)) {
            ((VisualChatPermissionListener) fragment).requestPermissionAgain(false, permissionOptions);
            return true;
        } else {
            requestPermissions(fragment, PermissionType.VISUAL_CHAT, permissionOptions);
            return false;
        }
    }

    /**
     * Reports a fragment that requests a permission without implementing the relevant listener. Throws an
     * {@link IllegalStateException} when the application flag is set, otherwise only logs.
     */
    private static void reportUnimplementedPermission(Fragment fragment, Class<?> permisssionClass) {
        // Builds the message from simple class names, for example "permission
        // CameraPermissionListener requested but not implemented by SomeFragment".
        String msg = "permission " + permisssionClass.getSimpleName() + " requested but not implemented by "
                + fragment.getClass().getSimpleName();
        // When getInstance2().isPlaceholderAppId() is true, the exception propagates out of the
        // public request method instead of letting it return.
        if (BaseElvozoApplication.getInstance2().isPlaceholderAppId()) {
            throw new IllegalStateException(msg);
        }
        AppLog.getLogger().log(TAG, msg);
    }

    /**
     * Must be called from the fragment's own permission-result callback. The options are not
     * stored by this class, so the caller has to pass them again for them to reach the listener.
     */
    public static void onRequestPermissionsResult(final Fragment fragment, final int requestCode,
            String[] permissions, final int[] grantResults, final PermissionOptions options) {

        // Codes from other requests made by the same fragment match no constant and are ignored.
        // For example, 106 maps to CAMERA.
        PermissionType permissionType = PermissionType.getForRequestCode(requestCode);
        // A detached fragment gets nothing: no analytics, no listener call and no dialog.
        if (permissionType == null || fragment.getActivity() == null) {
            return;
        }

        // An interrupted request delivers empty arrays, and allGranted treats them as a denial.
        boolean allGranted = allGranted(grantResults);
        boolean showRationale = false;
        if (!allGranted) {
            // Despite its name, this flag is true when some permission was denied permanently. It
            // later decides whether the settings dialog is shown.
            showRationale = shouldShowAnyRationale(fragment, permissions);
        }
        // Analytics are logged before the listener is called and run for every recognised type.
        handlePermissionResults(fragment, permissions, grantResults);

        // Each handler checks the listener type again and silently does nothing if the fragment
        // does not implement it.
        switch (permissionType) {
            case LOCATION:
                handleLocationResult(fragment, allGranted, showRationale);
                break;
            case CAMERA:
                handleCameraResult(fragment, allGranted, showRationale, options);
                break;
            case CONTACTS:
                handleContactsResult(fragment, allGranted, showRationale);
                break;
            case GET_ACCOUNTS:
                handleAccountsResult(fragment, allGranted, showRationale);
            	break;
            case EXTERNAL_STORAGE:
                handleExternalStorageResult(fragment, allGranted, showRationale, options);
                break;
            case AUDIO_AND_WRITE:
                handleAudioAndWriteResult(fragment, allGranted, showRationale, options);
                break;
            case CAMERA_AND_WRITE:
                handleCameraAndWriteResult(fragment, allGranted, showRationale, options);
                break;
            case VISUAL_CHAT:
                handleVisualChatResult(fragment, allGranted, showRationale, options);
                break;
            // Every current constant has its own case, so this branch only matters for a constant
            // added without one.
            default:
                break;
        }

    }

    /**
     * @return true if user has relevant permissions for the permission type
     */
    public static boolean hasAllPermissions(Context context, PermissionType permissionType) {
        // Stops at the first missing permission. For example, LOCATION with only coarse location
        // granted returns false because fine location is checked first.
        for (String androidPermission : permissionType.getAndroidPermissions()) {
            if (ContextCompat.checkSelfPermission(context, androidPermission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Request the relevant runtime permissions for the type provide from a fragment requesting them, which will receive
     * the result of the request in its {@link Fragment#onRequestPermissionsResult(int, String[], int[])} method
     */
    public static void requestPermissions(Fragment fragment, PermissionType permissionType,
            PermissionOptions permissionOptions) {
        // Below Marshmallow this does nothing at all, so no result arrives and the listener is
        // never called from here.
        if (AndroidUtils.isMarshmallowOrLater()) {
            // Each permission is checked against the fragment's activity, so already-held ones are
            // not asked again.
            String[] ungrantedPermissions = filterUngrantedPermissions(fragment,
                    permissionType.getAndroidPermissions());
            // With nothing missing there is no request and no callback; the public request methods
            // avoid this case by checking hasAllPermissions first.
            if (ungrantedPermissions.length > 0) {
                // The override is stored on the requested type's constant. It stays for later
                // dialogs of that type in this process.
                if (permissionOptions != null && permissionOptions.messageResId != 0) {
                    // A messageResId of 0 keeps the constant's current message; any other value
                    // changes it for every later use of this type.
                    permissionType.errorMsgResId = permissionOptions.messageResId;
                }
                // The type's request code lets onRequestPermissionsResult recover which type the
                // answer belongs to.
                fragment.requestPermissions(ungrantedPermissions, permissionType.getRequestCode());
                // The flag is set only when a system request was actually sent, and it is never
                // cleared.
                permissionType.setAlreadyAskedThisSession();
            }
        }
    }

    /**
     * @return the ungranted permissions within the string array
     */
    private static String[] filterUngrantedPermissions(Fragment fragment, String[] permissions) {
        // Keeps the order of the type's permission array for the system request.
        List<String> ungranted = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(fragment.getActivity(), permission)) {
                ungranted.add(permission);
            }
        }
        return ungranted.toArray(new String[ungranted.size()]);
    }

    /**
     * Logs the result of each requested permission for metrics
     */
    private static void handlePermissionResults(Fragment fragment, String[] permissions, int[] grantResults) {
        // Entry i of grantResults belongs to permissions[i]; empty arrays skip the loop.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                AnalyticsTracker.logPermissionGranted(permission);
            } else {
                // After a denial, a false rationale flag is counted as a permanent denial, and
                // true as an ordinary one.
                if (!fragment.shouldShowRequestPermissionRationale(permission)) {
                    AnalyticsTracker.logPermissionDeniedPermanently(permission);
                } else {
                    AnalyticsTracker.logPermissionDenied(permission);
                }
            }
        }
    }

    /**
     * @return true if any of the permissions is not granted and its rationale should not be shown, which according to
     *         documentation means the user has denied the permission with "do not ask me again", false otherwise
     */
    public static boolean shouldShowAnyRationale(Fragment fragment, String[] permissions) {
        // Returns on the first match. For example, with CAMERA granted and WRITE_EXTERNAL_STORAGE
        // denied with "do not ask again", the result is true.
        for (String permission : permissions) {
            if (!hasPermission(fragment.getActivity(), permission)
                    && !fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The handlers below share one shape: on a grant the listener gets
     * requestPermissionAgain(true), and on a denial it gets showRationale and then possibly the
     * settings dialog.
     */
    private static void handleCameraAndWriteResult(Fragment fragment, boolean allGranted, boolean showRationale,
            PermissionOptions options) {
        if (!(fragment instanceof CameraAndWritePermissionListener)) {
            return;
        }
        CameraAndWritePermissionListener listener = (CameraAndWritePermissionListener) fragment;
        if (allGranted) {
            listener.requestPermissionAgain(true, options);
        } else {
            // This listener receives the options on denial as well, unlike the audio, visual chat
            // and storage listeners.
            listener.showRationale(showRationale, options);
            // The dialog runs after the listener call and only when a permanent denial was
            // detected.
            showPermanentDenyDialog(fragment, showRationale,
                    PermissionType.CAMERA_AND_WRITE.getPermanentDenyMessage());
        }
    }

    private static void handleAudioAndWriteResult(Fragment fragment, boolean allGranted, boolean showRationale,
            PermissionOptions options) {
        if (!(fragment instanceof AudioPermissionListener)) {
            return;
        }
        AudioPermissionListener listener = (AudioPermissionListener) fragment;
        if (allGranted) {
            listener.requestPermissionAgain(true, options);
        } else {
            // Only the flag reaches this listener on denial; the options are passed just on a
            // grant.
            listener.showRationale(showRationale);
            showPermanentDenyDialog(fragment, showRationale, PermissionType.AUDIO_AND_WRITE.getPermanentDenyMessage());
        }
    }

    private static void handleVisualChatResult(Fragment fragment, boolean allGranted, boolean showRationale, PermissionOptions options) {
        if (!(fragment instanceof VisualChatPermissionListener)) {
            return;
        }
        VisualChatPermissionListener listener = (VisualChatPermissionListener) fragment;
        if (allGranted) {
            listener.requestPermissionAgain(true, options);
        } else {
            // Same as audio: the options are dropped on the denial path.
            listener.showRationale(showRationale);
            showPermanentDenyDialog(fragment, showRationale, PermissionType.VISUAL_CHAT.getPermanentDenyMessage());
        }
    }

    private static void handleContactsResult(Fragment fragment, boolean allGranted, boolean showRationale) {
        if (!(fragment instanceof ContactsPermissionListener)) {
            return;
        }
        ContactsPermissionListener listener = (ContactsPermissionListener) fragment;
        // Contacts listeners never receive options in either branch.
        if (allGranted) {
            listener.requestPermissionAgain(true);
        } else {
            listener.showRationale(showRationale);
            showPermanentDenyDialog(fragment, showRationale, PermissionType.CONTACTS.getPermanentDenyMessage());
        }
    }

    private static void handleExternalStorageResult(Fragment fragment, boolean allGranted, boolean showRationale,
            PermissionOptions permissionOptions) {
        if (!(fragment instanceof ExternalStoragePermissionListener)) {
            return;
        }
        ExternalStoragePermissionListener listener = (ExternalStoragePermissionListener) fragment;
        if (allGranted) {
            //permission successful, request again
            listener.requestPermissionAgain(true, permissionOptions);
        } else {
            // The options are passed only on a grant, even though a messageResId in them may have
            // changed this type's dialog text.
            listener.showRationale(showRationale);
            showPermanentDenyDialog(fragment, showRationale, PermissionType.EXTERNAL_STORAGE.getPermanentDenyMessage());
        }
    }

    private static void handleAccountsResult(Fragment fragment, boolean allGranted, boolean showRationale) {
        if (!(fragment instanceof AccountsPermissionListener)) {
            return;
        }
        AccountsPermissionListener listener = (AccountsPermissionListener) fragment;
        if (allGranted) {
            //permission successful, request again
            listener.requestPermissionAgain(true);
        } else {
            // Accounts follows the contacts pattern, with no options either way.
            listener.showRationale(showRationale);
            showPermanentDenyDialog(fragment, showRationale, PermissionType.GET_ACCOUNTS.getPermanentDenyMessage());
        }
    }

    private static void handleCameraResult(Fragment fragment, boolean allGranted, boolean showRationale,
            PermissionOptions permissionOptions) {
        if (!(fragment instanceof CameraPermissionListener)) {
            return;
        }
        CameraPermissionListener listener = (CameraPermissionListener) fragment;
        if (allGranted) {
            //permission successful, request again
            AnalyticsTracker.logAllowCamera();
            // Camera is the only type whose grant and denial are both logged as separate analytics
            // events.
            listener.requestPermissionAgain(true, permissionOptions);
        } else {
            AnalyticsTracker.logDenyCamera();
            listener.showRationale(showRationale, permissionOptions);
            // The message is resolved now, so an override stored by requestPermissions appears in
            // this dialog.
            showPermanentDenyDialog(fragment, showRationale, PermissionType.CAMERA.getPermanentDenyMessage());
        }
    }

    private static void handleLocationResult(Fragment fragment, boolean allGranted, boolean showRationale) {
        if (!(fragment instanceof LocationPermissionListener)) {
            return;
        }
        LocationPermissionListener listener = (LocationPermissionListener) fragment;
        if (allGranted) {
            //permission successful, request again
            listener.requestPermissionAgain(true);
        } else {
            listener.showRationale(showRationale);
            // Location gets the same denial handling as contacts, with its own stored message.
            showPermanentDenyDialog(fragment, showRationale, PermissionType.LOCATION.getPermanentDenyMessage());
        }
    }

    /**
     * Shows a settings dialog indicating that the user should set up permissions in settings, if a permission was
     * denied permanently
     */
    private static void showPermanentDenyDialog(final Fragment fragment, boolean showRationale, String messageResId) {
        // With no permanent denial nothing is shown; the listener has already been told through
        // showRationale.
        if (showRationale) {
            DialogInterface.OnClickListener onNeutralClickListener = null;
            // Without PermissionRationaleListener, a null click listener is passed to the dialog
            // helper.
            if (fragment instanceof PermissionRationaleListener) {
                onNeutralClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((PermissionRationaleListener) fragment).onDialogConfirmed();
                    }
                };
            }
            // The title is always permission_required. The messageResId argument carries the text
            // already resolved by getPermanentDenyMessage.
            DialogUtils.showSettingsAlert(fragment.getActivity(), R.string.permission_required,
                    messageResId, onNeutralClickListener);
        }
    }

    private static boolean hasPermission(Context context, String androidPermission) {
        // Single-permission check used by filterUngrantedPermissions and shouldShowAnyRationale.
        return ContextCompat.checkSelfPermission(context, androidPermission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return false if there are no results or any of the permissions were denied
     */
    private static boolean allGranted(int[] grantResults) {
        // An empty array counts as a denial, so the listener goes down the denial path instead of
        // the grant path.
        if (CollectionUtils.isEmpty(grantResults)) {
            return false;
        }
        // For example, {GRANTED, DENIED} returns false on the second entry.
        for (int permissionResult : grantResults) {
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each constant binds a request code, the Android permissions requested together, and a
     * default permanent-deny message. The codes must stay distinct because getForRequestCode
     * returns the first match.
     */
    public enum PermissionType {

        LOCATION(103, new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION }, R.string.get_location_permission_msg), CAMERA(
                106, new String[] { Manifest.permission.CAMERA }, R.string.camera_permission_msg), CAMERA_AND_WRITE(107,
                new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE },
                R.string.write_storage_permission_msg), CONTACTS(101,
                new String[] { Manifest.permission.READ_CONTACTS }, R.string.read_contacts_permission_msg), GET_ACCOUNTS(104,
                new String[] { Manifest.permission.GET_ACCOUNTS }, R.string.get_accounts_permission_msg), EXTERNAL_STORAGE(108,
                new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE },
                R.string.get_media_permission_msg), AUDIO_AND_WRITE(110, new String[] { Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE }, R.string.audio_permission_msg), VISUAL_CHAT(111, new String[] {
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS },
                R.string.visual_chat_permission_message);

        /**
         * The code used with requested permissions, for callbacks to identify what's the result about
         */
        private int requestCode;

        /**
         * Actual android permissions names requested by the related code to the type. Code may need several android
         * permissions with one code, e.g. reading external storage and writing to it to let the feature work properly
         */
        private String[] androidPermissions;

        /**
         * Message that the user will see in a dialog if denies permission permanently
         */
        private int errorMsgResId;

        /**
         * Set only through setAlreadyAskedThisSession and never reset, so it lasts as long as the
         * process.
         */
        private boolean askedThisSession;

        /**
         * The array is stored by reference, and getAndroidPermissions returns the same array, not
         * a copy.
         */
        PermissionType(int requestCode, String[] androidPermissions, int errorMsgResId) {
            this.requestCode = requestCode;
            this.androidPermissions = androidPermissions;
            this.errorMsgResId = errorMsgResId;
        }

        /**
         * Only requestPermissions sets this, after it has sent a system request.
         */
        public boolean isAlreadyAskedThisSession() {
            return askedThisSession;
        }

        public void setAlreadyAskedThisSession() {
            this.askedThisSession = true;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String[] getAndroidPermissions() {
            return androidPermissions;
        }

        /**
         * Resolves the string at call time, so it reflects any errorMsgResId change made by
         * requestPermissions.
         */
        public String getPermanentDenyMessage() {
            return BaseApplication.getString(errorMsgResId);
        }

        /**
         * Linear scan over all constants; returns null for unknown codes, and
         * onRequestPermissionsResult ignores them.
         */
        public static PermissionType getForRequestCode(int requestCode) {
            for (PermissionType type : PermissionType.values()) {
                if (type.getRequestCode() == requestCode) {
                    return type;
                }
            }
            return null;
        }
    }

}
