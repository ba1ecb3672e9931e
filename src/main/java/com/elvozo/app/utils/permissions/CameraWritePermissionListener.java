/*
 * Declares a single no-argument, no-result method named requestCameraAndWritePermission.
 */
package com.elvozo.app.utils.permissions;

public interface CameraWritePermissionListener {

    void requestCameraAndWritePermission();
}
