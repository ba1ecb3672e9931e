package com.elvozo.app.utils.permissions;

public interface AccountsPermissionListener {

    /**
     * userHasPermission is false when the permission was already held, and true after a grant
     * through the prompt.
     */
    void requestPermissionAgain(boolean userHasPermission);

    /**
     * @param showInfoMsg true if a permission was denied permanently and the user is pointed to permission settings,
     *                    false otherwise
     */
    void showRationale(boolean showInfoMsg);
}
