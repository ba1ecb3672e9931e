/*
 * Builds the home list from two inputs that are set together through setData. Position 0 holds a
 * horizontal list of the recent projects and position 1 the to-do header. From position 2 on, each
 * open task gets a TaskViewHolder, or a single no-to-dos line appears when the list is empty. Taps
 * on projects, on the show-all link and on to-dos all go to the HomeScreenInterface.
 */
package com.privirix.home

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvomex.framework.IvyAdapterItemClickListener
import com.norvomex.models.Project
import com.norvomex.models.Task
import com.privirix.app.R
import com.privirix.infra.viewholders.TaskViewHolder
import com.privirix.projects.ProjectsAdapter

/**
 * The home dashboard list: a row of recent projects, then the to-dos header and the open to-dos
 * (or a line saying there are none).
 */
class HomeAdapter(private val listener: HomeScreenInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var todos: List<Task> = emptyList()
    private var projects: List<Project> = emptyList()

    fun setData(todos: List<Task>, projects: List<Project>) {
        this.todos = todos
        this.projects = projects
        notifyDataSetChanged()
    }

    /**
     * There are always at least three rows. With 0 to-dos the count is 2 + 1 = 3, and the empty
     * line takes the third row; with 4 to-dos it is 2 + 4 = 6.
     */
    override fun getItemCount() = 3 + maxOf(todos.size, 1) - 1

    override fun getItemViewType(position: Int) = when {
        position == 0 -> VIEW_TYPE_RECENT_PROJECTS_SECTION
        position == 1 -> VIEW_TYPE_SECTION_HEADER
        todos.isEmpty() -> VIEW_TYPE_TO_DO_EMPTY_STATE
        else -> VIEW_TYPE_TO_DO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The three fixed rows are filled in onBindViewHolder, so a bare holder is enough for
            // them.
            VIEW_TYPE_RECENT_PROJECTS_SECTION -> SimpleHolder(inflater.inflate(R.layout.layout_home_recent_projects, parent, false))
            VIEW_TYPE_SECTION_HEADER -> SimpleHolder(inflater.inflate(R.layout.layout_item_todo_header, parent, false))
            VIEW_TYPE_TO_DO_EMPTY_STATE -> SimpleHolder(inflater.inflate(R.layout.layout_no_open_todos, parent, false))
            else -> TaskViewHolder(inflater.inflate(R.layout.layout_item_todo, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_RECENT_PROJECTS_SECTION -> {
                val view = holder.itemView
                view.findViewById<TextView>(R.id.title).setText(R.string.pro_recent_projects)
                view.findViewById<View>(R.id.subtitle).setOnClickListener { listener.onShowAllProjectsClicked() }
                val list = view.findViewById<RecyclerView>(R.id.recycler)
                // Every bind gives the nested list a new layout manager and a new ProjectsAdapter
                // holding a copy of the projects; a setData call and the redraw it triggers are
                // what refresh this list.
                list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
                val adapter = ProjectsAdapter(object : IvyAdapterItemClickListener<Project> {
                    override fun onItemClicked(item: Project) = listener.onProjectClicked(item)
                }, isHorizontal = true)
                adapter.setData(ArrayList(projects))
                list.adapter = adapter
            }
            VIEW_TYPE_SECTION_HEADER -> {
                // The header row has no subtitle, so it is set empty.
                holder.itemView.findViewById<TextView>(R.id.title).text = HomeConstants.getTodosTitle()
                holder.itemView.findViewById<TextView>(R.id.subtitle).text = ""
            }
            VIEW_TYPE_TO_DO_EMPTY_STATE -> {
                holder.itemView.findViewById<TextView>(R.id.title).setText(R.string.no_to_do_items)
                holder.itemView.findViewById<TextView>(R.id.subtitle).text = ""
            }
            else -> (holder as TaskViewHolder).bindItem(todos[position - 2], listener)
        }
    }

    private class SimpleHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val VIEW_TYPE_RECENT_PROJECTS_SECTION = 0
        const val VIEW_TYPE_SECTION_HEADER = 1
        const val VIEW_TYPE_TO_DO = 2
        const val VIEW_TYPE_TO_DO_EMPTY_STATE = 3
    }
}
