/*
 * Binds each filter item to a row with its title and a radio button, checking the row whose id
 * equals the selected id. A tap only passes the item to the listener; it does not change the
 * selection.
 */
package com.norvomex.infra.dialogs

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.norvomex.framework.FilterItem
import com.norvomex.framework.IvyAdapterItemClickListener
import com.norvomex.lib.R
import java.util.ArrayList

/** The rows of a filter sheet: each filter's title, the selected one checked; a tap goes to the listener. */
class FilterSheetItemAdapter(
    private val items: ArrayList<FilterItem>,
    private val listener: IvyAdapterItemClickListener<FilterItem>
) : RecyclerView.Adapter<FilterSheetItemAdapter.FilterViewHolder>() {

    private var selectedItemId: String? = null

    class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val radio: RadioButton = view.findViewById(R.id.radio)
    }

    fun setSelectedItemId(id: String?) {
        selectedItemId = id
        // The whole list is rebound because both the previously checked row and the newly checked
        // row must change; a null id leaves every row unchecked.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FilterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_filter_sheet_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // Ids are compared by value, so equal strings match; if two items share an id, both rows
        // are checked.
        holder.radio.isChecked = item.id == selectedItemId
        holder.itemView.setOnClickListener { listener.onItemClicked(item) }
    }
}
