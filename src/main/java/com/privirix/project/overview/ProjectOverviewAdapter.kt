/*
 * Shows a project dashboard in a RecyclerView as three fixed sections: invoices, billables, and
 * client/project data. setData builds an InvoiceDashBoard and a BillablesDashboard from one
 * DashBoardData, adds a client or a placeholder, stores the project and refreshes the list. The
 * section type depends only on position, while binding finds each model by its itemId, so setData
 * must run before any row is bound.
 */
package com.privirix.project.overview

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.norvomex.framework.BaseIvyActivity
import com.norvomex.models.BillablesDashboard
import com.norvomex.models.Client
import com.norvomex.models.DashBoardData
import com.norvomex.models.InvoiceDashBoard
import com.norvomex.models.Listable
import com.norvomex.models.Project
import com.privirix.app.R

class ProjectOverviewAdapter(
    private val context: BaseIvyActivity<*>,
    private val overviewInterface: OverviewInterface
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until setData runs, then holds exactly three entries in the order invoices, billables,
     * client.
     */
    private val itemsList: ArrayList<Listable> = ArrayList()
    private val ITEM_VIEW_TYPE_INVOICES = 1
    private val ITEM_VIEW_TYPE_BILLABLES = 2
    private val ITEM_VIEW_TYPE_PROJECT_DATA = 3

    /**
     * Stored by setData and handed to the project-data section on bind; it may stay null.
     */
    var project : Project? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ITEM_VIEW_TYPE_BILLABLES) {
            val viewHolder = holder as BillablesViewHolder
            // first throws NoSuchElementException when no item has this itemId, and the cast
            // throws if the match has another type.
            val billablesDashboard = itemsList.first { it.itemId.equals("billables") }
            viewHolder.bind(context, billablesDashboard as BillablesDashboard, overviewInterface)
        } else if (getItemViewType(position) == ITEM_VIEW_TYPE_INVOICES) {
            val viewHolder = holder as InvoicesViewHolder
            val invoiceDashboard = itemsList.first { it.itemId.equals("invoices") }
            viewHolder.bind(context, invoiceDashboard as InvoiceDashBoard)
        } else if (getItemViewType(position) == ITEM_VIEW_TYPE_PROJECT_DATA) {
            val viewHolder = holder as ProjectDataViewHolder
            val clientData = itemsList.first { it.itemId.equals("client_data") }
            bindClientData(viewHolder, project, clientData as Client)
        }
    }

    /**
     * Types come from position alone: 0 is invoices, 1 is billables and 2 is project data. Any
     * later position falls back to billables, so position 5 would show billables again.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_VIEW_TYPE_INVOICES
            1 -> ITEM_VIEW_TYPE_BILLABLES
            2 -> ITEM_VIEW_TYPE_PROJECT_DATA
            else -> ITEM_VIEW_TYPE_BILLABLES
        }
    }

    /**
     * Passes the current project and the shared interface to the holder together with the client.
     */
    private fun bindClientData(
        holder: ProjectDataViewHolder,
        project: Project?,
        currentClientData: Client
    ) {
        holder.bind(
            currentClientData, project,
            overviewInterface
        )
    }

    /**
     * Each view type inflates its own layout without attaching it to the parent, since
     * RecyclerView attaches rows itself; an unknown type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_INVOICES -> {
                val binding = LayoutInflater.from(parent.context).inflate(
                    R.layout
                        .layout_project_dashboard_invoices_section, parent, false
                )
                InvoicesViewHolder(
                    binding
                )
            }
            ITEM_VIEW_TYPE_BILLABLES -> {
                val binding = LayoutInflater.from(parent.context).inflate(
                    R.layout
                        .layout_project_dashboard_billables_section, parent, false
                )
                BillablesViewHolder(
                    binding
                )
            }
            ITEM_VIEW_TYPE_PROJECT_DATA -> {
                val binding = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_project_data, parent,
                    false
                )
                ProjectDataViewHolder(
                    binding
                )
            }
            else -> throw Exception("can't get view holder for item of type $viewType")
        }
    }

    /**
     * Follows itemsList, so this is 0 before the first setData and 3 after it.
     */
    override fun getItemCount(): Int {
        return itemsList.size
    }

    fun setData(
        dashboardData: DashBoardData,
        currentClientData: Client?,
        project: Project?
    ) {
        this.project = project
        val invoiceDashBoard = InvoiceDashBoard(
            dashboardData.project_budget,
            dashboardData.total_invoiced, dashboardData.total_invoiced_value,
            dashboardData.total_invoice_collected_value,
            dashboardData.total_invoice_open, dashboardData.total_invoice_open_value,
            dashboardData.total_proposed,
            dashboardData.total_invoice_collected
        )
        val billablesDashboard = BillablesDashboard(
            dashboardData.billable_money,
            dashboardData.billable_seconds, dashboardData
                .unbillable_money,
            dashboardData.unbillable_seconds
        )
        // Clearing first keeps repeated calls from stacking duplicate sections.
        itemsList.clear()
        itemsList.add(invoiceDashBoard)
        itemsList.add(billablesDashboard)
        // With no client given, a Client with id -1 and empty text fills the third slot, so the
        // project-data row still appears.
        if (currentClientData == null) {
            itemsList.add(Client(-1, "", "", "", "", false, ""))
        } else {
            itemsList.add(currentClientData)
        }
        // A full refresh, because every row is rebuilt.
        notifyDataSetChanged()
    }
}
