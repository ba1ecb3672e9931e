package com.elvozo.app.utils.permissions;

/**
 * Implemented by UI that needs to access location feature and prompts for permissions
 */
public interface LocationPermissionListener {

    /**
     * userHasPermission is false when the permission was already held, and true after a grant
     * through the prompt.
     */
    void requestPermissionAgain(boolean userHasPermission);

    void showRationale(boolean showInfoMsg);
}
