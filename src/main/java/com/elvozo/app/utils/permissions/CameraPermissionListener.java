package com.elvozo.app.utils.permissions;

/**
 * Implemented by UI that needs to access camera feature and prompts for permissions
 */
public interface CameraPermissionListener {

    /**
     * userHasPermission is false when the permission was already held at request time, and true
     * after it was granted through the prompt.
     */
    void requestPermissionAgain(boolean userHasPermission, PermissionOptions permissionOptions);

    /**
     *
     * @param showInfoMsg true if a permission was denied permanently and the user is pointed to permission settings,
     *                    false otherwise
     */
    void showRationale(boolean showInfoMsg, PermissionOptions options);
}
