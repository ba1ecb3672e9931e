package com.elvozo.app.utils.permissions;

import com.elvozo.app.ScreenArguments;

/**
 * Permission options that are passed along a permission request and back to the listener once a permission has
 * passed or denied
 */
public class PermissionOptions {

    /**
     * id of a string resource that, when not 0, replaces the message shown when the external storage permission
     * was denied permanently
     */
    public int messageResId;

    /**
     * Additional information that is passed along the request and out of it
     */
    public ScreenArguments callback;

    public String message;
}
