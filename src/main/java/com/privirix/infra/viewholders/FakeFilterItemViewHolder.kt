/*
 * Binds one header row of a filterable list: it shows the trimmed title and subtitle, greys the
 * filter button and sends clicks on the filter and reset controls to listeners from the caller.
 * The filter-state label is visible only when a non-empty filter label is given.
 */
package com.privirix.infra.viewholders

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.norvomex.models.HeaderItem
import com.privirix.app.R
import observers.ViewUtils

class FakeFilterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title = itemView.findViewById<TextView>(R.id.title)
    private val filterButton = itemView.findViewById<ImageButton>(R.id.filter)
    private val currentFilterReset = itemView.findViewById<View>(R.id.currentFilterReset)
    private val subtitle = itemView.findViewById<TextView>(R.id.subtitle)
    private val divider = itemView.findViewById<View>(R.id.topDivider)
    private val filtersStateLabel = itemView.findViewById<View>(R.id.filtersStateLabel)
    private val currentFilterTitle = itemView.findViewById<TextView>(R.id.currentFilterTitle)

    /**
     * Each call overwrites every bound text and listener, so a recycled holder carries nothing
     * over except the divider, which is only ever hidden here and never shown again.
     */
    fun bindItem(item: HeaderItem,
                 includeDivider: Boolean,
                 clickListener: View.OnClickListener,
                 resetClickListener: View.OnClickListener,
                 filterLabelString: String?) {
        title.text = item.itemTitle.trim()
        subtitle.text = item.subtitle.trim()
        ViewUtils.tint(filterButton, R.color.grey)
        // The divider may be missing from the layout
        if (!includeDivider) divider?.let { ViewUtils.hide(it) }
        filterButton.setOnClickListener { clickListener.onClick(filterButton) }

        currentFilterTitle.text = filterLabelString
        ViewUtils.show(currentFilterTitle)
        // A null or empty label such as "" hides the state label, while the current filter title
        // stays visible with no text.
        if (filterLabelString.isNullOrEmpty()) {
            ViewUtils.hide(filtersStateLabel)
        } else {
            ViewUtils.show(filtersStateLabel)
        }

        currentFilterReset.setOnClickListener { resetClickListener.onClick(currentFilterReset) }

    }
}
