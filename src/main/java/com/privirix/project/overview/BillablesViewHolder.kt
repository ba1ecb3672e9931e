/*
 * Fills the overview's billables block with hours and money for billable and unbillable time, and
 * opens the time entries through OverviewInterface on a tap.
 */
package com.privirix.project.overview

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norvomex.framework.BaseIvyActivity
import com.norvomex.models.BillablesDashboard
import com.privirix.app.R
import observers.toHoursString

/** The billable-time block of the overview; a tap opens the time entries. */
class BillablesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(activity: BaseIvyActivity<*>, data: BillablesDashboard, overviewInterface: OverviewInterface) {
        itemView.findViewById<TextView>(R.id.title).setText(R.string.billables_not_billables)
        // Billable seconds are converted to an hours string and put together with the money into
        // the resource's format string.
        itemView.findViewById<TextView>(R.id.subtitle).text =
            activity.getString(R.string.pro_billable_line, data.billable_seconds.toHoursString(), data.billable_money)
        // Uses the same format for the unbillable pair.
        itemView.findViewById<TextView>(R.id.text).text =
            activity.getString(R.string.pro_unbillable_line, data.unbillable_seconds.toHoursString(), data.unbillable_money)
        // The listener is set again on each bind, so the row always calls the current interface.
        itemView.setOnClickListener { overviewInterface.onBillablesDashboardClicked() }
    }
}
