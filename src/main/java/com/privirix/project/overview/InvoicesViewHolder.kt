/*
 * Fills the three text rows of an invoices row from an InvoiceDashBoard, formatting each through a
 * string resource of the given activity.
 */
package com.privirix.project.overview

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norvomex.framework.BaseIvyActivity
import com.norvomex.models.InvoiceDashBoard
import com.privirix.app.R

/** The invoices block of the overview: budget, invoiced, collected, open and proposed amounts. */
class InvoicesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(activity: BaseIvyActivity<*>, data: InvoiceDashBoard) {
        itemView.findViewById<TextView>(R.id.title).text = activity.getString(R.string.pro_invoices_title, data.project_budget)
        // Arguments fill the resource's placeholders by position, so their order here must follow
        // pro_invoices_summary.
        itemView.findViewById<TextView>(R.id.subtitle).text = activity.getString(
            R.string.pro_invoices_summary, data.total_invoiced, data.total_invoiced_value,
            data.total_invoice_collected, data.total_invoice_collected_value)
        // The open totals and the proposed amount share this last row.
        itemView.findViewById<TextView>(R.id.text).text = activity.getString(
            R.string.pro_invoices_open, data.total_invoice_open, data.total_invoice_open_value, data.total_proposed)
    }
}
