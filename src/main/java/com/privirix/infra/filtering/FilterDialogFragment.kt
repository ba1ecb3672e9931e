package com.privirix.infra.filtering

import android.os.Bundle
import android.support.v4.app.Fragment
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
 * The filter panel of a project page: for each filter (KEY_FILTER_DATA) its entries, the chosen
 * one checked; a tap on an entry or on reset goes to the ItemClickedInterface.
 */
class FilterDialogFragment : Fragment() {
    private var listener: ItemClickedInterface? = null

    fun setItemClickedListener(listener: ItemClickedInterface) {
        this.listener = listener
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        panel.setPadding(padding, padding / 2, padding, padding / 2)
        val title = TextView(context)
        title.text = arguments?.getString("KEY_TOOLBAR_TITLE") ?: getString(R.string.filter_by)
        title.textSize = 18f
        panel.addView(title)
        val filters = arguments?.getSerializable("KEY_FILTER_DATA") as ArrayList<FilterItem>? ?: ArrayList()
        for (filter in filters) {
            val entries = if (filter.children.isEmpty()) listOf(filter) else filter.children
            if (filter.children.isNotEmpty() && filters.size > 1) {
                val header = TextView(context)
                header.text = filter.title
                panel.addView(header)
            }
            for (entry in entries) {
                val row = RadioButton(context)
                row.text = entry.title
                row.isChecked = entry.parent?.selectedItemId == entry.id
                row.setOnClickListener { listener?.itemClicked(entry) }
                panel.addView(row)
            }
        }
        val reset = Button(context)
        reset.setText(R.string.pro_reset_filters)
        reset.setOnClickListener { listener?.resetClicked() }
        panel.addView(reset)
        return panel
    }

    override fun onDestroy() {
        super.onDestroy()
        listener?.filtersDialogDismissed()
    }
}
