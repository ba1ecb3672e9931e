package com.norvomex.framework

import android.app.Activity
import android.support.v7.app.AlertDialog
import com.norvomex.analytics.EventsHelper
import com.privirix.analytics.EventType
import com.privirix.app.R

/** Option lists and yes/no confirmations shown as alert dialogs. */
object DialogHelper {

    /** One entry of an options dialog: its title, what it does, and the event it logs. */
    class Option(val titleRes: Int, val action: () -> Unit, val eventType: EventType? = null)

    fun showOptionsDialog(activity: Activity, titleRes: Int, vararg options: Option) {
        val titles = options.map { activity.getString(it.titleRes) }.toTypedArray()
        AlertDialog.Builder(activity)
            .setTitle(titleRes)
            .setItems(titles) { _, which ->
                val option = options[which]
                option.eventType?.let { EventsHelper.INSTANCE.logEvent(it) }
                option.action()
            }
            .show()
    }

    fun showConfirmationDialog(
        activity: Activity,
        messageRes: Int,
        yesRes: Int = R.string.yes,
        noRes: Int = R.string.no,
        onConfirm: () -> Unit
    ) {
        AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setPositiveButton(yesRes) { _, _ -> onConfirm() }
            .setNegativeButton(noRes, null)
            .show()
    }
}
