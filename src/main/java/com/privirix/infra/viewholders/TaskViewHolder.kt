package com.privirix.infra.viewholders

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.norvomex.models.Task
import com.privirix.app.R
import com.privirix.home.TodoBaseInterface
import observers.toDateString

/** One to-do row: its done box, title and due date; taps go to the to-do listener. */
class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val subtitle: TextView = itemView.findViewById(R.id.subtitle)

    fun bindItem(task: Task, todoListener: TodoBaseInterface) {
        title.text = task.title
        subtitle.text = task.due_date?.toDateString(true) ?: ""
        // Cleared before isChecked is set, so binding a recycled row does not report a click. The
        // new listener ignores the checked value and passes the task as it was bound.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = task.done
        checkBox.setOnCheckedChangeListener { _, _ -> todoListener.onTodoCompleteClicked(task) }
        itemView.setOnClickListener { todoListener.onTodoClicked(task) }
        // Returning true consumes the long press, so no plain click follows it.
        itemView.setOnLongClickListener {
            todoListener.onTodoOptionsRequested(task)
            true
        }
    }
}
