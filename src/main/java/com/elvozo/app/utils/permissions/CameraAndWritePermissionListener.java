/*
 * Callbacks PermissionHelper makes to a fragment requesting camera and write permissions, each
 * receiving the request's options.
 */
package com.elvozo.app.utils.permissions;

public interface CameraAndWritePermissionListener {

    void requestPermissionAgain(boolean userHasPermission, PermissionOptions options);

    void showRationale(boolean showInfoMsg, PermissionOptions opttions);
}
