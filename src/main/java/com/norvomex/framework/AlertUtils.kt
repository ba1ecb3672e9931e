/*
 * Builds and shows two alert dialogs on the given activity without keeping any state, and in both
 * the negative button only closes the dialog.
 */
package com.norvomex.framework

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v7.app.AlertDialog
import com.norvomex.lib.R

/** Alerts of the base activity: a settings prompt after a denied permission, and an exit confirmation. */
object AlertUtils {
    fun showSettingsAlert(activity: Activity, buttonRes: Int, messageRes: Int) {
        AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setPositiveButton(buttonRes) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                // The positive button opens the system's app-details settings screen for this
                // app's own package, where a permission that was denied can be granted by hand.
                activity.startActivity(intent)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * The dialog has a title but no message, and onYes runs only when the positive button is
     * pressed.
     */
    fun showAlertWithNegativeButton(activity: Activity, title: String, yes: String, cancel: String, onYes: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setPositiveButton(yes) { _, _ -> onYes() }
            .setNegativeButton(cancel, null)
            .show()
    }
}
