/*
 * Binds each user action to a row whose icon, icon tint, title and title colour all come from
 * resource ids on the action, and hands the tapped action to the listener.
 */
package com.norvomex.infra.dialogs

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.norvomex.framework.IvyAdapterItemClickListener
import com.norvomex.lib.R
import java.util.ArrayList

/** The rows of an action sheet: each action's icon and title; a tap goes to the listener. */
class UserActionAdapter(
    private val items: ArrayList<UserAction>,
    private val listener: IvyAdapterItemClickListener<UserAction>
) : RecyclerView.Adapter<UserActionAdapter.ActionViewHolder>() {

    class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val title: TextView = view.findViewById(R.id.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ActionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_user_action_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = items[position]
        val context = holder.itemView.context
        holder.icon.setImageResource(action.imageResId)
        // The tint and the title colour are colour resource ids resolved through the row's
        // context, so an id that names no colour throws when the row is bound.
        holder.icon.setColorFilter(ContextCompat.getColor(context, action.imageTintColorResId))
        holder.title.setText(action.titleResId)
        holder.title.setTextColor(ContextCompat.getColor(context, action.titleColorResId))
        // The listener is attached again on every bind, so a recycled row always reports the
        // action it currently shows.
        holder.itemView.setOnClickListener { listener.onItemClicked(action) }
    }
}
