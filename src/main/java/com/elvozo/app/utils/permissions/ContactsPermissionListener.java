package com.elvozo.app.utils.permissions;

/**
 * Implemented by UI that needs to access contacts feature and prompts for permissions
 */
public interface ContactsPermissionListener {

    /**
     * userHasPermission is false when the permission was already held at request time, and true
     * after a grant in the result.
     */
    void requestPermissionAgain(boolean userHasPermission);

    /**
     *
     * @param showInfoMsg true if a permission was denied permanently and the user is pointed to permission settings,
     *                    false otherwise
     */
    void showRationale(boolean showInfoMsg);
}
