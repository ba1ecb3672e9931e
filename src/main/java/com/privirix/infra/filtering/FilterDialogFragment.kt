package com.privirix.infra.filtering

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.norvomex.framework.FilterItem
import com.privirix.app.R

/**
 * The filter panel of a project page: each filter (KEY_FILTER_DATA) with its chosen entry, a tap
 * listing its entries, the chosen one checked; a tap on an entry or on reset goes to the
 * ItemClickedInterface.
 */
class FilterDialogFragment : Fragment() {
    private var listener: ItemClickedInterface? = null

    fun setItemClickedListener(listener: ItemClickedInterface) {
        this.listener = listener
    }

    private lateinit var panel: LinearLayout

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        panel.setPadding(padding, padding / 2, padding, padding / 2)
        val filters = arguments?.getSerializable("KEY_FILTER_DATA") as ArrayList<FilterItem>? ?: ArrayList()
        // Filters with entries of their own get one row each, showing the chosen entry; a tap on
        // the row lists its entries. A list of plain entries is shown as it is.
        if (filters.any { it.children.isNotEmpty() }) showFilters(filters) else showEntries(arguments?.getString("KEY_TOOLBAR_TITLE"), filters, null)
        return panel
    }

    private fun showFilters(filters: List<FilterItem>) {
        panel.removeAllViews()
        addTitle(arguments?.getString("KEY_TOOLBAR_TITLE"))
        for (filter in filters) {
            val row = TextView(panel.context)
            row.text = filter.title + ": " + filter.subtitleText
            row.minHeight = (60 * panel.resources.displayMetrics.density).toInt()
            row.gravity = Gravity.CENTER_VERTICAL
            row.setOnClickListener { showEntries(filter.toolbarText, filter.children) { showFilters(filters) } }
            panel.addView(row)
        }
        addReset()
    }

    private fun showEntries(title: String?, entries: List<FilterItem>, back: (() -> Unit)?) {
        panel.removeAllViews()
        addTitle(title)
        for (entry in entries) {
            val row = RadioButton(panel.context)
            row.text = entry.title
            row.isChecked = entry.parent?.selectedItemId == entry.id
            row.setOnClickListener {
                listener?.itemClicked(entry)
                if (back != null) back() else showEntries(title, entries, null)
            }
            panel.addView(row)
        }
        addReset()
    }

    private fun addTitle(text: String?) {
        val title = TextView(panel.context)
        title.text = text ?: getString(R.string.filter_by)
        title.textSize = 18f
        panel.addView(title)
    }

    private fun addReset() {
        val reset = Button(panel.context)
        reset.setText(R.string.pro_reset_filters)
        reset.setOnClickListener { listener?.resetClicked() }
        panel.addView(reset)
    }

    override fun onDestroy() {
        super.onDestroy()
        listener?.filtersDialogDismissed()
    }
}
