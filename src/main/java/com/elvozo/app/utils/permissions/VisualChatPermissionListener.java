package com.elvozo.app.utils.permissions;

/**
 * Implemented by UI that needs to access video chat feature and prompts for permissions
 */
public interface VisualChatPermissionListener {

    void showRationale(boolean showInfoMsg);

    /**
     * userHasPermission is false when all four permissions were already held, and true after a
     * grant through the prompt.
     */
    void requestPermissionAgain(boolean userHasPermission, PermissionOptions permissionOptions);

}
