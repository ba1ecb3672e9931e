package com.privirix.infra.viewholders

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norvomex.models.HeaderItem
import com.privirix.app.R
import observers.ViewUtils

/** A row that is not an item: a header, an empty-state or a promotion, with an optional divider. */
class FakeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindItem(item: HeaderItem, includeDivider: Boolean) {
        itemView.findViewById<TextView>(R.id.title)?.text = item.itemTitle
        itemView.findViewById<TextView>(R.id.subtitle)?.text = item.subtitle
        itemView.findViewById<View>(R.id.topDivider)?.let { if (includeDivider) ViewUtils.show(it) else ViewUtils.hide(it) }
    }
}
