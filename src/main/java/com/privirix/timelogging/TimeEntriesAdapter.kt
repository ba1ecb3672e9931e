/*
 * Binds a list of time entries to rows showing each entry's description, date and duration;
 * setItems replaces the list and redraws every row.
 */
package com.privirix.timelogging

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.norvomex.models.TimeTrack
import com.privirix.app.R
import observers.toDateString
import observers.toHoursString

/** Time entries: each one's description and date, and its duration. */
class TimeEntriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<TimeTrack> = emptyList()

    fun setItems(items: ArrayList<TimeTrack>) {
        // The list is stored as given, so later changes to it show only after another setItems or
        // notify call.
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_time_entry_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = items[position]
        holder.itemView.findViewById<TextView>(R.id.title).text = entry.description
        holder.itemView.findViewById<TextView>(R.id.subtitle).text = entry.date.toDateString(true, true)
        // Duration is in hours and is converted to whole seconds with the fraction dropped: 1.5 h
        // gives 5400 s, and 0.0001 h gives 0.
        holder.itemView.findViewById<TextView>(R.id.text).text = (entry.duration * 3600).toLong().toHoursString()
    }
}
