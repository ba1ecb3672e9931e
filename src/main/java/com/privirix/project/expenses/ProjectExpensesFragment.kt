/*
 * Lists the current project's expenses as rows with description, date and amount. The list comes
 * from ExpensesViewModel, which is initialized with the project in CommonDataManager. A long press
 * confirms and then deletes the expense. A successful delete reloads the list through the delete
 * state observer, and load state drives the holder's loading and error views. The bottom Filter
 * button opens the parent SingleProjectFragment's filter sheet, whose choices and resets come back
 * through selectionMade and resetFilters.
 */
package com.privirix.project.expenses

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvomex.framework.BaseIvyFragment
import com.norvomex.framework.DialogHelper
import com.norvomex.framework.FilterItem
import com.norvomex.framework.UiState
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView
import com.norvomex.models.Expense
import com.privirix.app.CommonDataManager
import com.privirix.app.R
import com.privirix.infra.filtering.SelectionConsumer
import com.privirix.infra.ui.BottomActions
import com.privirix.project.SingleProjectFragment
import observers.toDateString

/** The project's expenses, filtered by designer, service and billable. */
class ProjectExpensesFragment : BaseIvyFragment<ExpensesViewModel>(R.layout.fragment_project_entries),
    BottomActions, SelectionConsumer {

    /**
     * Used by the base class for analytics.
     */
    override val screenNameForAnalytics = "Project Expenses"

    /**
     * Replaced as a whole by the expenses observer and read by the inline adapter.
     */
    private var shown: List<Expense> = emptyList()

    override fun createTheViewModel(): ExpensesViewModel = ViewModelProviders.of(this).get(ExpensesViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared entries layout's header is not used on this page.
        view.findViewById<View>(R.id.header).visibility = View.GONE
        val holder = view.findViewById<RecyclerContentHolderView>(R.id.recyclerHolder)
        holder.recyclerView?.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = shown.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_time_entry_item, parent, false)) {}
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
                val expense = shown[position]
                h.itemView.findViewById<TextView>(R.id.title).text = expense.description
                h.itemView.findViewById<TextView>(R.id.subtitle).text = expense.date.toDateString(true, true)
                // Formats the amount to two decimals in the device's default locale, for example
                // 12.5 becomes "12.50", or "12,50" in a locale that uses a decimal comma.
                h.itemView.findViewById<TextView>(R.id.text).text = String.format("%.2f", expense.amount)
                h.itemView.setOnLongClickListener {
                    DialogHelper.showConfirmationDialog(baseActivity, R.string.are_you_sure_you_want_to_delete_this_item) {
                        // A successful delete updates expenseDeleteUiState, and its observer below
                        // then reloads the list.
                        viewModel.deleteExpense(this@ProjectExpensesFragment, expense)
                    }
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            }
        }
        viewModel.expenses.observe(this, Observer {
            // A null list is treated as empty, so the empty state appears.
            shown = it ?: emptyList()
            holder.recyclerView?.adapter?.notifyDataSetChanged()
            if (shown.isEmpty()) holder.showEmptyState() else holder.showContent()
        })
        viewModel.expenseDeleteUiState.observe(this, Observer {
            if (it == UiState.Success) viewModel.reloadItems(this)
        })
        viewModel.uiState.observe(this, Observer {
            // Success is not handled here. The expenses observer already switches between content
            // and the empty state.
            when (it) {
                UiState.Loading -> holder.showLoading()
                UiState.Error -> holder.showError()
                else -> {}
            }
        })
    }

    override fun initializeViewModel() {
        // Initialized only when a current project is set, which SingleProjectActivity does before
        // its fragments are created. Without one, the view model is never initialized.
        CommonDataManager.getProject().value?.let { viewModel.initialize(this, it) }
    }

    override fun getBottomActionsView(): View? {
        // Inflated without a parent, and the caller places it in the bottom container.
        val actions = LayoutInflater.from(baseActivity).inflate(R.layout.layout_bottom_actions, null)
        actions.findViewById<TextView>(R.id.actionButton1).text = getString(R.string.filter)
        // This page offers just one action, Filter.
        actions.findViewById<View>(R.id.actionButton2Container).visibility = View.GONE
        // Hard cast on parentFragment, so this fragment must sit inside SingleProjectFragment. The
        // sheet opens with a reset option.
        actions.findViewById<View>(R.id.actionButton1Container).setOnClickListener {
            (parentFragment as SingleProjectFragment).showFilterFragment(viewModel.filtersData, getString(R.string.filter_by), withReset = true)
        }
        return actions
    }

    /**
     * Called when the filter sheet's reset is chosen.
     */
    override fun resetFilters() = viewModel.resetFilters()

    /**
     * The choice made in the sheet goes to the view model, which filters the expenses.
     */
    override fun selectionMade(filterItem: FilterItem) = viewModel.filterBy(filterItem)
}
