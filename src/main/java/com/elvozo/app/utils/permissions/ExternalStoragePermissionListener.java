package com.elvozo.app.utils.permissions;

/**
 * Implemented by UI that needs to access external storage feature and prompts for permissions
 */
public interface ExternalStoragePermissionListener {

    void showRationale(boolean showInfoMsg);

    /**
     * The flag is false when the permission was already held at request time, and true after a
     * grant in the result.
     */
    void requestPermissionAgain(boolean userHasPermissionBefore, PermissionOptions permissionOptions);
}
