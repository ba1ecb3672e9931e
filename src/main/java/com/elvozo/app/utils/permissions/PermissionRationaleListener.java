package com.elvozo.app.utils.permissions;

/**
 * Optional for fragments. Only those implementing it get a callback from the settings dialog's
 * neutral button.
 */
public interface PermissionRationaleListener {

    /**
     * Called when the user clicks the button of the dialog shown after a permission was denied permanently
     */
    void onDialogConfirmed();
}
