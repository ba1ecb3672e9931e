/*
 * Callbacks PermissionHelper makes to a fragment after an audio-and-write permission request.
 */
package com.elvozo.app.utils.permissions;

public interface AudioPermissionListener {

    void showRationale(boolean showInfoMsg);

    void requestPermissionAgain(boolean userHasPermission, PermissionOptions options);
}
